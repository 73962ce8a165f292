package mobi.zendanix.sdk.server;

import java.util.Map;

import android.support.annotation.Keep;

/**
 * Carries the url, the params and the ServerResponse subclass the reply is expected to be.
 */
@Keep
public class ServerRequest {

	private Class<? extends ServerResponse> responseClass;

	/**
	 * Typed as Object because it holds either a String or a Map, per the two setters; the
	 * constructor accepts any object.
	 */
	private Object params;

	private String url;

	public ServerRequest(String url, Object params,
			Class<? extends ServerResponse> responseClass) {
		this.url = url;
		this.params = params;
		this.responseClass = responseClass;
	}

	public Class<? extends ServerResponse> getResponseClass() {
		return responseClass;
	}

	public Object getParams() {
		return params;
	}

	public void setResponseClass(Class<? extends ServerResponse> responseClass) {
		this.responseClass = responseClass;
	}

	public void setParams(String params) {
		this.params = params;
	}

	public void setParams(Map<String, Object> params) {
		this.params = params;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder("ServerRequest{");
		sb.append("url='").append(url).append('\'');
		sb.append(", params=").append(params);
		sb.append(", responseClass=").append(responseClass);
		sb.append('}');
		return sb.toString();
	}
}
