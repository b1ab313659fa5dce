package com.brivovia.ucgamesdk;

/**
 * PlatformUc.ucSdkInit reads these statics, so set them before initPlatform runs.
 */
public class UCSdkConfig {
	/**
	 * SDK后台中提供，全局唯一，请务必正确填写 没有此参数SDK会话无法完成。
	 */
	public static int cpId = 0;
	/**
	 * 游戏在SDK后台中注册的游戏id，请务必正确填写
	 */
	public static int gameId = 0;
	/**
	 * 游戏在SDK后台中注册的服务器id参数，非单服游戏不需要创建，填写为0即可。
	 */
	public static int serverId = 0;

	/**
	 * SDK运行模式：测试、正式,默认false为正式
	 * ---false：正式模式
	 * ---true：测试模式
	 * 
	 * 请在发布前把该值设置成false
	 */
	public static  boolean debugMode = false;
}
