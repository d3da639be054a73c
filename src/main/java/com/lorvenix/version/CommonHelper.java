/*
 * Holds the app's built-in version constants and static helpers for formatting dates and checking
 * a downloaded file's MD5. checkFileMD5 relies on calculateMD5, which streams the file through a
 * digest and returns a fixed-width hex string, so it lines up character for character with a
 * server-supplied hash.
 */
package com.lorvenix.version;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CommonHelper {
	
	/**
	 * Kept apart from versionStr: setUpdateVersion changes only this value, so the two can differ
	 * at runtime.
	 */
	private static String UpdateVersion = "6.0.0.3";
	/**
	 * app的版本号
	 */
	private static String versionStr = "6.0.0.3";

	/**
	 * 版本时间
	 */
	private static String versionTime = "2015-11-01";
	
	
	
	/**
	 * 转换日期格式
	 */
	public  static String formatDate(Date date,String formatStr)
	{
		SimpleDateFormat f = new SimpleDateFormat(formatStr);

		return f.format(date);
		
	}
	
	
	
	/**
	 * 获取系统版本号
	 */
	public static int getVersion(){
		return  Integer.parseInt(versionStr.replace(".", ""));
	}
	
	/**
	 * 获取系统版本号字符串
	 */
	public static String getversionStr(){
		return  versionStr;
	}
	
	public static boolean checkFileMD5(String fileMD5,File f)
	{
		boolean bNormal=false;
		// A null or empty expected hash, a null file or an unreadable file all give false rather
		// than an exception.
		if(fileMD5!=null&&!fileMD5.equals(""))
		{
			if(f!=null)
			{
				String localMD5=calculateMD5(f);
				
				if(localMD5!=null)
				{
					bNormal=localMD5.equalsIgnoreCase(fileMD5);
				}
			}
		}
		
		return bNormal;
	}
	
	/**
	 * Returns null if the digest or the file cannot be opened or a read fails. On the read path
	 * the stream is closed in finally.
	 */
	public static String calculateMD5(File f)
	{
		String value = null;
		MessageDigest md;
		InputStream is;
		try 
		{  
	        md = MessageDigest.getInstance("MD5");  
	        is = new FileInputStream(f);
	    } 
		catch (Exception e)  
	    {  
	            return null;  
	    } 
		
		
        byte[] buffer = new byte[8192];  
        int read;  
	    try 
	    {  
	        while ((read = is.read(buffer)) > 0) 
	        {  
	            md.update(buffer, 0, read);  
	        }  
	        byte[] md5sum = md.digest();
	        // Signum 1 keeps the value positive. toString(16) drops leading zeros, so a digest
	        // starting with byte 0x0a yields 31 characters until the padding below restores 32.
	        BigInteger bigInt = new BigInteger(1, md5sum);  
	        value = bigInt.toString(16);
	        value = String.format("%32s", value).replace(' ', '0');
	    } 
	    catch (IOException e) 
	    {  
            return null;  
	    }
	    finally 
	    {  
	        try 
	        {  
	            is.close();  
	        } 
	        catch (IOException e) 
	        {  
	        }  
	    }        
	    return value;
	}

	public static String getUpdateVersion() {
		return UpdateVersion;
	}



	public static void setUpdateVersion(String updateVersion) {
		UpdateVersion = updateVersion;
	}



	public static String getVersionTime() {
		return versionTime.replace("-", "");
	}
	
	
}
