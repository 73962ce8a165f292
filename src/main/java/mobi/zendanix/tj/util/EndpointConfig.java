package mobi.zendanix.tj.util;

/**
 * 统计接口地址
 *
 */
public class EndpointConfig {

	/**
	 * All three endpoints are on the same host; the log upload goes over HTTPS.
	 */
	public static final class Endpoints {
		/**
		 * 上传文件的API端点
		 */
		public static final String uploadFileUrl = "https://stats.example/api/data_center/upload_file"; 
		/**
		 * 获取参数的API端点
		 */
		public static final String paramUrl = "http://stats.example/api/data_center/get_param";
		/**
		 * 获取是否有广告的API端点
		 */
		public static final String adUrl = "http://stats.example/api/web/ad"; //广告

	}
}
