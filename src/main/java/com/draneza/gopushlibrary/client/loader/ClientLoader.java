/*
 * Keeps the push client's settings in a properties file in the app's private files directory. The
 * file is seeded from a classpath resource of the same name and updated from manifest meta-data.
 * initDef must run first: it stores the Context, copies the default file if absent and loads it
 * into the shared Properties cache. It then overwrites host, port, clientKey and clientSecret from
 * the manifest and copies matching values onto a ClientDefinition by reflection. Setters rewrite
 * the whole file from the cache and refresh the shared definition, getters read the cache, and a
 * separate state file holds one line of client state.
 */
package com.draneza.gopushlibrary.client.loader;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.draneza.gopushlibrary.client.definition.ClientDefinition;
import com.draneza.gopushlibrary.service.GoPushClient;
import com.draneza.gopushlibrary.utils.LogUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.Properties;

/**
 * 通过应用files目录下的属性文件及清单文件中的meta-data来初始化客户端属性对象.
 * 方法支持静态调用，但必须要先调用initDef()初始化Context
 */
public class ClientLoader {
	/**
	 * Used both as the file name under getFilesDir() and as the classpath resource name for the
	 * default copy.
	 */
	public static String configFileName = "client_config.properties";
	/**
	 * Shared in-memory copy of the file; it stays null until loadProperties succeeds, and every
	 * setter writes this whole set back to disk.
	 */
	private static Properties properties;
	/**
	 * Set by initDef; every method without a Context parameter relies on it.
	 */
	public static Context context;
	/**
	 * The definition that saveProperty refreshes after each write; it is null if initDef was given
	 * null.
	 */
	public static ClientDefinition definition;
	private final static String logTag = "GoPushManage_ClientLoader";
	/**
	 * 重新设置ID的配置
	 * @param i
	 * @param clientDef
	 * @throws Exception
	 */
	public static void updateProperty(String property,int i,ClientDefinition clientDef) throws Exception {
		// openFileOutput in MODE_PRIVATE replaces the file, so every property in the cache is
		// written back below, not just the changed one.
		PrintStream os = new PrintStream(context.openFileOutput(configFileName, Context.MODE_PRIVATE));//熟称"数据落地"
		Properties pros = ClientLoader.properties;
		// i picks the key: 0 is mid, 1 is pmid and 2 is gid; any other value writes gid to the
		// file only and leaves clientDef unchanged. A non-numeric property for 0 to 2 throws
		// NumberFormatException after the cache has already been changed.
		switch (i) {
		case 0: {
			pros.setProperty("mid", property);
			clientDef.setMid(Long.parseLong(property));
			break;
		}
		case 1: {
			pros.setProperty("pmid", property);
			clientDef.setPmid(Long.parseLong(property));
			break;
		}
		case 2: {
			pros.setProperty("gid", property);
			clientDef.setGid(Long.parseLong(property));
			break;
		}
		default: {
			pros.setProperty("gid", property);
			break;
		}
		}
		// list writes a readable listing to the stream first, then store appends the loadable form
		// to the same file.
		pros.list(os);
		pros.store(os, "");
		os.close();
	}
	
	/**
	 * 从属性文件或默认配置中取值，初始化成员的值
	 * 
	 * @param clientDef
	 * @return
	 */
	private static ClientDefinition applyProperties(ClientDefinition clientDef) {
		// Each declared field whose name matches a property key is set from it; for example the
		// value "42" sets 42L on a long field and 42 on an int field, while other field types
		// receive the raw String.
		Field[] fields = ClientDefinition.class.getDeclaredFields();
		if (clientDef == null) {
			clientDef = new ClientDefinition();
		}

		for (int i = 0; i < fields.length; i++) {
			Field f = fields[i];

			if (properties.containsKey(f.getName())) {
				f.setAccessible(true);
				// A value that fails to parse or does not fit the field is swallowed, leaving that
				// field at its previous value.
				try {
					Class<?> type = f.getType();
					if (type == long.class) {
						f.set(clientDef, Long.parseLong((String) properties.get(f.getName())));
					} else if (type == int.class) {
						f.set(clientDef, Integer.parseInt((String) properties.get(f.getName())));
					} else {
						f.set(clientDef, properties.get(f.getName()));
					}
				} catch (Exception e) {
					// 无法赋值的属性直接忽略
				}

			}
		}

		// When given null, the fresh instance returned here is the only one updated, so a caller
		// that ignores the result, like saveProperty, does not see it.
		return clientDef;
	}

	/**
	 * 初始化客户端定义
	 * 
	 * @return
	 */
	public static ClientDefinition initDef(Context context,ClientDefinition def) {
		// The Context is stored first because copying, loading and the manifest reads all use it.
		ClientLoader.context = context;//应用启动的时候就存个静态
		/*copy一份默认配置*/
		copyDefaultConfig(configFileName);
		// Assigned before the manifest loads because their setters call saveProperty, which
		// reapplies properties to this definition.
		ClientLoader.definition = def;
		// Runs after the copy so that a first launch finds the default file.
		loadProperties();//加载配置文件
		// Manifest values overwrite the stored host and port on every initDef.
		loadHostAndPort();//从清单重新获取host、port
		loadClientCredentials();
		// Returns a new ClientDefinition when def is null, but ClientLoader.definition stays null
		// in that case.
		return applyProperties(def);//属性反射赋值
	}

	/**
	 * 更新客户端连接IP,端口
	 */
	private static void loadHostAndPort() {
		/*读取AndroidManifest文件中<meta-data>的值，
		更新/data/data/<包名>/files目录下"client_config.properties"的成员*/
		try{
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			// A missing key gives the text "null", because String.valueOf turns a null Object into
			// that string; only a manifest with no meta-data at all reaches the
			// NullPointerException handler.
			String newHost = String.valueOf(info.metaData.get("host"));
			String newPort = String.valueOf(info.metaData.get("port"));
			setHost(context, newHost);
			setPort(context, newPort);
			LogUtils.info(logTag,"消息推送获取清单host成功--->"+newHost);
		}catch (PackageManager.NameNotFoundException e){
			LogUtils.error(logTag, "消息推送获取应用PackageName失败");
			e.printStackTrace();
		}catch (NullPointerException e){
			LogUtils.error(logTag, "消息推送获取清单host失败，请检查清单文件中是否设置host和port");
			e.printStackTrace();
		}
	}

	/**
	 * 更新客户端clientKey、clientSecret
	 */
	private static void loadClientCredentials() {
		try{
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			String newClientKey = String.valueOf(info.metaData.get("clientKey"));
			String newClientSecret = String.valueOf(info.metaData.get("clientSecret"));
			setClientKey(context, newClientKey);
			setClientSecret(context, newClientSecret);
			LogUtils.info(logTag,"消息推送获取key成功--->"+newClientKey);
		}catch (PackageManager.NameNotFoundException e){
			LogUtils.error(logTag, "消息推送获取应用PackageName失败");
			e.printStackTrace();
		}catch (NullPointerException e){
			LogUtils.error(logTag, "消息推送获取key失败，请检查清单文件中是否设置clientKey和clientSecret");
			e.printStackTrace();
		}
	}

	/**
	 * 设置应用服务host
	 * @param host
	 */
	public static void setHost(Context context, String host) {
		saveProperty(context, "host", host);

	}

	/**
	 * 设置应用服务端口
	 * @param port
	 */
	public static void setPort(Context context, String port) {
		saveProperty(context, "port", port);
	}

	/**
	 * 设置回复心跳包间隔时长
	 */
	public static void setHeartbeat(Context context, int duration, GoPushClient client) {
		// The interval is stored as text, and getHeartBeat returns it as a String.
		saveProperty(context, "heartbeat", String.valueOf(duration));

		// Disconnecting and scheduling a reconnect restarts the connection after the new interval
		// is saved; with a null client only the file changes.
		if (client != null) {
			client.disconnect();
			client.scheduleReconnect();
		}

	}

	/**
	 * 设置用户标识
	 * @param uidKey
	 */
	public static void setUidKey(Context context, String uidKey) {
		saveProperty(context, "key", uidKey);
	}

	/**
	 * 设置客户端key
	 * @param clientKey
	 */
	public static void setClientKey(Context context, String clientKey) {
		saveProperty(context, "clientKey", clientKey);
	}

	/**
	 * 设置客户端密钥
	 * @param clientSecret
	 */
	public static void setClientSecret(Context context, String clientSecret) {
		saveProperty(context, "clientSecret", clientSecret);
	}

	/**
	 * 单点保存属性
	 * @param context
	 * @param key
	 * @param value
     */
	private static void saveProperty(Context context, String key, String value) {
		try {
			PrintStream os = new PrintStream(context.openFileOutput(configFileName, Context.MODE_PRIVATE));
			// The cache is updated before storing, so store writes every key including this one;
			// properties must already be loaded.
			properties.setProperty(key, value);
			properties.store(os, "");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Refreshes the shared definition so its fields follow the new value, even if the file
		// write failed.
		applyProperties(definition);
	}

	/**
	 * 获取当前Keys
	 * @return
     */
	public static String getUidKey() {
		// Reads the disk only while the cache is null, so later calls return the in-memory value
		// that the setters keep current.
		loadProperties();
		return properties.getProperty("key");
	}

	/**
	 * 获取当前的clientKey
	 * @return
     */
	public static String getClientKey(){
		loadProperties();
		return properties.getProperty("clientKey");
	}

	/**
	 * 获取当前的clientSecret
	 * @return
     */
	public static String getClientSecret(){
		loadProperties();
		return properties.getProperty("clientSecret");
	}

	/**
	 * 获取心跳包间隔时间配置
	 * @return
     */
	public static String getHeartBeat() {
		loadProperties();
		return properties.getProperty("heartbeat");
	}

	/**
	 * 获取应用服务器IP
	 * @return
     */
	public static String getHost() {
		loadProperties();
		return properties.getProperty("host");
	}

	/**
	 * 获取应用服务端口
	 * @return
     */
	public static String getPort() {
		loadProperties();
		return properties.getProperty("port");
	}

	/**
	 * 加载客户端配置
	 */
	private static void loadProperties() {
		try {
			// If opening the file fails, the cache stays null and the next call retries; a failed
			// load leaves a partly filled cache.
			if (properties == null) {
				FileInputStream fis = context.openFileInput(configFileName);
				properties = new Properties();
				properties.load(fis);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	/**
	 * 初始化配置文件
	 */
	private  static  void copyDefaultConfig(String fileName){
		/*判断/data/data/<包名>/files目录下是否存在该配置文件，
		 * 不存在，则从类路径资源中拷贝同名的默认配置文件*/
		File file = new File(context.getFilesDir(), fileName);
		// An existing file is kept, so values saved in earlier runs survive; only a first run
		// copies the bundled default.
		if (!file.exists()) {
			LogUtils.info(logTag, "消息推送读取默认配置文件");
			InputStream inputStream = null;
			FileOutputStream outStream = null;
			try {
				inputStream = ClientLoader.class.getClassLoader().getResourceAsStream(fileName);
				file = new File(context.getFilesDir(), fileName);
				outStream = new FileOutputStream(file);
				byte[] buffer = new byte[1024];
				int length;
				// Copies in 1024-byte chunks until read returns -1 at end of stream.
				while ((length = inputStream.read(buffer)) != -1) {
					outStream.write(buffer, 0, length);
				}
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					outStream.close();
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}else{
			LogUtils.info(logTag, "消息推送读取的配置文件已经存在,无需拷贝");
		}
	}
	/**
	 * Replaces the state file with the given text; getClientState reads back only its first line.
	 */
	public static void writeClientState(Context context, String clientState) {
		String filePath = "state";
		File stateFile = new File(context.getFilesDir(), filePath);

		if (stateFile.exists()) {
			stateFile.delete();
		}

		BufferedWriter writer;
		try {
			writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(stateFile)));
			writer.write(clientState);
			writer.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static String getClientState(Context context) {
		String filePath = "state";
		File stateFile = new File(context.getFilesDir(), filePath);

		if (!stateFile.exists()) {
			// A missing state file yields an empty string, while an empty file yields null because
			// readLine returns null at end of stream.
			return "";
		}
		String clientState = "";
		BufferedReader reader;
		try {
			reader = new BufferedReader(new InputStreamReader(new FileInputStream(stateFile)));

			clientState = reader.readLine();
			reader.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return clientState;
	}
}
