/*
 * Writes byte arrays, hex-encoded text or bitmaps under external storage. Each method first checks
 * that storage is mounted and does nothing otherwise. saveFileToStorage and saveFileToStorage1
 * create the directory if needed, write through a buffered stream that is closed in finally, and
 * report success as a boolean. The image methods instead let IOException escape to the caller.
 */
package com.sytalix.supplierapp.util;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.commons.codec.binary.Hex;

public class SaveFileUtil {

	/**
	 * 生成字节流文件
	 */
	public static boolean saveFileToStorage(String fileName,byte[] data,String filePath,String fileType){
		boolean result = false;
		// filePath is appended directly to the storage root path, so it needs its own leading
		// separator, e.g. "/cache" rather than "cache".
		String cachePath = Environment.getExternalStorageDirectory()+filePath;
		File file = new File(cachePath);
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			BufferedOutputStream bos = null;
			try {
				if(!file.exists()){
					file.mkdirs();
				}
				// The file name is fileName and fileType joined as they are, so fileType should
				// carry its dot, e.g. ".pdf"; an existing file of that name is overwritten.
				FileOutputStream fos = new FileOutputStream(new File(file, fileName + fileType));
				bos = new BufferedOutputStream(fos);
				bos.write(data,0,data.length);
				// Success is recorded only after the whole buffer is written, so any exception
				// leaves the result false.
				result = true;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if(bos != null){
					try {
						bos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return result;
	}
	/** 生成文件(十六进制字符串解码后写入)
	 * @param fileName
	 * @param imgBuf
	 * @param filePath
	 * @param fileType
	 * @return
	 */
	public static boolean saveFileToStorage1(String fileName,String imgBuf,String filePath,String fileType){
		boolean result = false;
		String cachePath = Environment.getExternalStorageDirectory()+filePath;
		File file = new File(cachePath,fileName + fileType);
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			BufferedOutputStream bos = null;
			try {
				File file2 = new File(cachePath);
				if(!file2.exists()){
					file2.mkdirs();
				}
				// An existing target counts as success and is left untouched, so a later call with
				// different data does not replace it.
				if(file.exists()){
					result = true;
				}else{
					// Odd-length or non-hex input makes decodeHex throw before the file is created,
					// and the method then returns false.
					byte[] b = Hex.decodeHex(imgBuf.toCharArray());
					FileOutputStream fos = new FileOutputStream(file);
					bos = new BufferedOutputStream(fos);
					bos.write(b,0,b.length);
					result = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if(bos != null){
					try {
						bos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return result;
	}
	/**
	 * Writes the bitmap as PNG, a lossless format for which Android ignores the quality value of
	 * 90.
	 */
	public static void saveImages(String saveUrl,Bitmap mbitmap,String images) throws IOException{
		String cachePath = Environment.getExternalStorageDirectory().getPath();
		File file = new File(cachePath+saveUrl,images);
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			if(!file.exists()){
				file.mkdirs();
			}
			file.delete();
			try {
				BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
				mbitmap.compress(Bitmap.CompressFormat.PNG, 90, bos);
				bos.flush();
				bos.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			
		}
	}
	public static void saveFileImages(File file) throws IOException{
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			if(!file.exists()){
				file.mkdirs();
			}
			file.delete();
			try {
				BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
				bos.flush();
				bos.close();
				System.out.println(",,,,,,,,,,,,,,,,,,,,,,,,");
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			
		}
	}
}
