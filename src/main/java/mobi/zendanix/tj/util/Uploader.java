/*
 * Builds a multipart POST by hand over HttpURLConnection. The zip streams into the body between
 * boundary lines, then the status and the JSON reply decide success. Both outcomes reach the
 * optional callback and the return value, and the finally block always disconnects.
 */
package mobi.zendanix.tj.util;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends the zipped log to the stats server.
 */
public class Uploader {

	public interface UploadCallback {
		void onSuccess(String reply);

		void onFailure(String error);
	}

	/**
	 * POSTs the zip as the one multipart part "file". Success is HTTP 200 with code "0" in the
	 * reply: then the log is deleted, so its lines are not sent twice, and the reply is returned.
	 * On failure it returns null and the log stays for the next upload.
	 */
	public static String upload(File logFile, File zipFile, String uploadUrl, UploadCallback callback) {
		// The millisecond time makes the boundary differ from one request to the next.
		String boundary = "----ZendaNixTj" + System.currentTimeMillis();
		HttpURLConnection conn = null;
		String result;
		try {
			conn = (HttpURLConnection) new URL(uploadUrl).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			OutputStream out = conn.getOutputStream();
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\""
					+ zipFile.getName() + "\"\r\nContent-Type: application/zip\r\n\r\n").getBytes());
			InputStream in = new FileInputStream(zipFile);
			ZipUtil.copy(in, out);
			in.close();
			// The closing boundary ends in "--", which marks that no further part follows.
			out.write(("\r\n--" + boundary + "--\r\n").getBytes());
			out.close();
			int status = conn.getResponseCode();
			if (status == HttpURLConnection.HTTP_OK) {
				ByteArrayOutputStream reply = new ByteArrayOutputStream();
				ZipUtil.copy(conn.getInputStream(), reply);
				result = reply.toString("UTF-8");
				// A 200 reply with any other code falls through to the failure path with the reply
				// text as the error, so the log file is kept.
				if ("0".equals(new JSONObject(result).optString("code"))) {
					logFile.delete();
					if (callback != null) {
						callback.onSuccess(result);
					}
					return result;
				}
			} else {
				// For a status other than 200 the body is not read; only the status number reaches
				// the callback.
				result = "HTTP " + status;
			}
		} catch (Exception e) {
			// Timeouts, connection errors and replies that are not JSON all end up here.
			result = e.toString();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		DebugLog.logDebug("upload fail: " + result);
		if (callback != null) {
			callback.onFailure(result);
		}
		return null;
	}
}
