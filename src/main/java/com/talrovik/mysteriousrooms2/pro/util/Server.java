/*
 * Reports this install to a server once, over HTTP, from a background thread. registerThisDownload
 * checks a flag kept in private shared preferences and whether a network is connected. If the flag
 * is unset and a network is up, sendRequestToServer gathers a device code, a local IP, the package
 * name, the version name and the SDK level into a GET query. Only a 200 response writes the flag,
 * so a failed or non-200 attempt is retried on a later call.
 */
package com.talrovik.mysteriousrooms2.pro.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URLEncoder;
import java.util.Enumeration;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class Server {
	private Context context;
	private Class class_name;
	private String url;
	private String uniqueID; 
	private String deviceIP; 
	private String appID; 
	private String appVer;
	private String deviceOS;
	private static final String SHARED_PREF_FOR_SERVER_REGISTRY = "server_registry";
	private static final String STRING_IS_REGISTERED_FLAG = "is_reigistered";

	/**
	 * The URL is kept as given; the device values stay null until sendRequestToServer fills them
	 * on the worker thread.
	 */
	public Server(Context ctx,Class class_name,String server_url) {
		context = ctx;
		this.class_name = class_name;
		url = null;
		uniqueID = null;
		deviceIP = null;
		appID = null;
		appVer = null;
		deviceOS = null;
		appID = null;
		url = server_url;
	}

	public void registerThisDownload() {

		if (!isRegistered() && isInternetAvailable()) {
			// The request runs off the calling thread because Android rejects network calls made
			// on the main thread.
			Thread t = new Thread() {
				public void run() {
					sendRequestToServer();
				}
			};

			t.start();
		}
	}
	
	private boolean isRegistered() {
		// The application context is used so that each Server instance reads the same preferences
		// file, whatever context was passed in.
		SharedPreferences sp = context.getApplicationContext().getSharedPreferences(SHARED_PREF_FOR_SERVER_REGISTRY, Context.MODE_PRIVATE);
		return sp.getBoolean(STRING_IS_REGISTERED_FLAG, false);
	}
	
	private boolean setRegisteredTag() {
		boolean status = false;
		// Returns true only when this call wrote the flag; if the flag is already set, it writes
		// nothing and returns false.
		if (!isRegistered()) {
			SharedPreferences sp = context.getApplicationContext().getSharedPreferences(SHARED_PREF_FOR_SERVER_REGISTRY, Context.MODE_PRIVATE);
			SharedPreferences.Editor prefsPrivateEditor = sp.edit();
			prefsPrivateEditor.putBoolean(STRING_IS_REGISTERED_FLAG, Boolean.TRUE);
			prefsPrivateEditor.commit();
			status = true;
		}
		return status;
	}

	private void sendRequestToServer() {
		uniqueID=getUniqueIdentifier();
		deviceIP=getLocalIpAddress();
		appID=context.getPackageName();
		appVer=getVersionName();
		deviceOS= "SDK:"+Build.VERSION.SDK_INT;
		// Each value is URL-encoded, so an IPv6 address with its scope (fe80::1%wlan0) keeps the URL
		// valid. Any null value becomes the text "null" in the URL.
		String request_url=url+"?udid="+encode(uniqueID)+"&app_id="+encode(appID)+"&device_os_version="+encode(deviceOS)+"&app_version="+encode(appVer)+"&device_ip="+encode(deviceIP);
		try {
			// Create a new HttpClient and GET request
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpGet getRequest = new HttpGet(request_url);
			// Execute HTTP GET request
			HttpResponse getResponse = httpClient.execute(getRequest);
			// Any status other than 200, or any exception, leaves the flag unset.
			if(getResponse.getStatusLine().getStatusCode()==200){
				setRegisteredTag();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static String encode(String value) {
		return URLEncoder.encode(String.valueOf(value));
	}

	private String getUniqueIdentifier() {
		// Each term adds the last digit of a field's length. For example, a BOARD value of 7
		// characters adds 7, and one of 12 adds 2, giving a 15-character string in total.
		return "35" +
			Build.BOARD.length()%10 + Build.BRAND.length()%10 + 
			Build.CPU_ABI.length()%10 + Build.DEVICE.length()%10 + 
			Build.DISPLAY.length()%10 + Build.HOST.length()%10 + 
			Build.ID.length()%10 + Build.MANUFACTURER.length()%10 + 
			Build.MODEL.length()%10 + Build.PRODUCT.length()%10 + 
			Build.TAGS.length()%10 + Build.TYPE.length()%10 + 
			Build.USER.length()%10; //13 digits
	}
	
	private String getLocalIpAddress() {
	    String ipv4=null;
		try {
	        for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
	        	NetworkInterface intf = en.nextElement();
	            for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
	            	InetAddress inetAddress = enumIpAddr.nextElement();
	                // Takes the first non-loopback address of the first interface that has one, so
	                // the result may be IPv6. It is null when none is found or the lookup throws.
	                if (!inetAddress.isLoopbackAddress()) {
	                	ipv4 = inetAddress.getHostAddress().toString();
	                	break;
	                }
	            }
	          // The inner break leaves only the address loop, so this check stops the scan of
	          // further interfaces.
	          if(ipv4!=null) break;
	        }
	    } catch (Exception ex) {
	    }
	    return ipv4;
	}
	 
	private String getVersionName() {
		String version=null;
		try {
			// The version is read for the package of the given class, and is null if that lookup
			// fails.
			ComponentName comp = new ComponentName(context, class_name);
			PackageInfo pinfo;
			pinfo = context.getPackageManager().getPackageInfo(comp.getPackageName(), 0);
			version = pinfo.versionName;
		} catch (Exception e) {}
		return version;
	}
	
	private boolean isInternetAvailable(){
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo=connectivityManager.getActiveNetworkInfo();
        // Returns false when no network is active, as getActiveNetworkInfo then returns null.
        return (activeNetInfo!=null && activeNetInfo.isConnected());
	}

}
