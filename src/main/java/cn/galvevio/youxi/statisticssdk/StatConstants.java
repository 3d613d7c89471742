package cn.galvevio.youxi.statisticssdk;

public class StatConstants {
	/** 上传日志的命令 */
	public static final String UPLOAD_CMD = "uploadlog";
	/** 统计服务器地址，可改指别的服务器 */
	public static String UPLOAD_URL = "https://i.game.weibo.cn/appsvc/appsvc.php";
}
