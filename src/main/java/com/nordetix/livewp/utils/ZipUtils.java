/*
 * Downloads a zip archive with FinalHttp, checks its MD5 and unpacks it on a background thread.
 * downloadZipFile takes a name from the URL's last path segment and records progress as a
 * percentage in SharePrefUtil under that name. It forwards start, progress and failure to the
 * optional DownloadCallback. On success it hashes the file with verifyFileMd5: a match hands Unzip
 * to ZipThreadPool with a target folder under Constant.ZIP_CACHE_DIR, and a mismatch deletes the
 * file. Unzip reports its outcome only through the Handler and deletes the archive in every case.
 */
package com.nordetix.livewp.utils;

import android.os.Handler;

import com.nordetix.livewp.Constant;
import com.nordetix.livewp.MyApplication;
import com.nordetix.livewp.bean.DownloadCallback;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.HttpHandler;

public class ZipUtils {

    /**
     * decompressDir must end with a separator, because entry names are appended to it directly:
     * "out" plus "a.png" gives "outa.png", which fails the containment check and is skipped. The
     * handler may be null.
     */
    public  static void Unzip(String compressedFile,String decompressDir,final Handler handler)
    {
    	int BUFFER = 4096; 
    	BufferedOutputStream dest = null; 
        ZipEntry entry; 
        File dir = new File(decompressDir);
		if (!dir.exists()) {
			dir.mkdirs();
		}		
        try { 
            FileInputStream fileInputStream = new FileInputStream(compressedFile); 
            ZipInputStream zis = new ZipInputStream(new BufferedInputStream(fileInputStream)); 
            // A failure on one entry is printed and the loop moves on; only errors in opening or
            // reading the archive itself reach the outer catch.
            while((entry = zis.getNextEntry()) != null) 
            { 
                try { 
                    int count; 
                    byte data[] = new byte[BUFFER];                     
                    String entryName = entry.getName();
                    File dir_file = new File(decompressDir + entryName);

                    // skip entries that would be written outside the target directory
                    if (!dir_file.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
                    	continue;
                    }
                    // a folder entry is made as a folder, for the files inside it
                    if (entry.isDirectory()) {
                    	dir_file.mkdirs();
                    	continue;
                    }
                                        
                    //make sure dir is exist
                    File temp = new File(dir_file.getParent());
                    if (!temp.exists()) {
                    	temp.mkdirs();
                    }
                    
                     // A file already at this path is overwritten.
                     FileOutputStream fos = new FileOutputStream(dir_file); 
                     dest = new BufferedOutputStream(fos, BUFFER); 
                    while ((count = zis.read(data, 0, BUFFER)) != -1) { 
                        dest.write(data, 0, count); 
                    } 
                    dest.flush(); 
                    dest.close(); 
                } catch(Exception ex) { 
                    ex.printStackTrace(); 
                } 
            } 
            zis.close();
            fileInputStream.close();
            if (handler != null) {
            	// unzip succeeded
            	handler.sendEmptyMessage(4353);
            }
 
        } catch(Exception cwj) { 
            cwj.printStackTrace(); 
            if (handler != null) {
            	// unzip failed
            	handler.sendEmptyMessage(4354);
            }
            
        } 
        finally
        {
        	//delete tmp file
        	FileUtil.deleteFile(compressedFile);
        }
    }
	/**
	 * Writes two lowercase hex digits per byte, high nibble first, so 0x3A gives "3a". Masking
	 * with 0xf drops the sign bits, so byte -1 gives "ff". Null or empty input returns null.
	 */
	public static String bytesToHexString(byte[] src) {
		String stmp = "";
		StringBuilder sb = new StringBuilder("");
		if (src == null || src.length <= 0) {
			return null;
		}
		for (int n = 0; n < src.length; n++) {
			sb.append(Integer.toHexString((src[n] >> 4) & 0xf));//high 4 digit
			sb.append(Integer.toHexString(src[n] & 0xf));
		}
		stmp = sb.toString();
		return stmp;
	}
	
	public static boolean verifyFileMd5(String path,String md5)
	{
        try {
         MessageDigest md = MessageDigest.getInstance("MD5");
         File file =  new File(path);
         InputStream inputStream = new FileInputStream(file);
         //read to byte[], then check
         byte[] bytes = new byte[4096];
         int len = 0;
         long sum = 0;
         long length = file.length();
         // Reads until the byte count reaches the file length. It stops early if the thread is
         // interrupted, and Thread.interrupted() also clears the interrupt flag.
         while (sum<length && !Thread.interrupted()){
             len = inputStream.read(bytes);
             sum += len;
             md.update(bytes, 0, len);
           }
         byte[] ret_data = md.digest();
         //把此MD5转换为16进制
         String md5Str = bytesToHexString(ret_data);
        // The comparison ignores case. A null md5 throws here, and the catch turns that into
        // false, as it does for any read error.
        if (md5Str.toLowerCase().equals(md5.toLowerCase())) {
			return true;
		}
        else {
			return false;
		}
             
         } catch (Exception e) {
        	 return false;
         }


	}

	public static HttpHandler downloadZipFile(FinalHttp http, final String md5,
			String fileUrl, String savePath, final Handler handler,
			final DownloadCallback callback) {
		// For a URL ending in "/files/pack01.zip", tmpFileName is "pack01.zip" and
		// tmpFileName_NoExt is "pack01". A name with no dot makes substring throw before the
		// download starts.
		String tmpFileName = fileUrl
				.substring(fileUrl.lastIndexOf("/") + 1);
		final String tmpFileName_NoExt = tmpFileName.substring(0,
				tmpFileName.lastIndexOf("."));

		return http.download(fileUrl, savePath, true,
				new AjaxCallBack<File>() {
					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {

						super.onFailure(t, errorNo, strMsg);
						if (callback != null) {
							callback.onFailure(t, errorNo, strMsg);
						}

					}

					@Override
					public void onLoading(long count, long current) {
						if (callback != null) {
							callback.onLoading(count, current);
						}

						// Stores progress as a whole percentage: count 2000 and current 500 give
						// 25 under the name "pack01".
						SharePrefUtil.setDownloadPosition(MyApplication
								.getApplication().getApplicationContext(),
								(int) (current * 100 / count), tmpFileName_NoExt);
					}

					@Override
					public void onStart() {
						super.onStart();
						if (callback != null) {
							callback.onStart();
						}
					}

					@Override
					public void onSuccess(final File file) {
						super.onSuccess(file);

						// callback.onSuccess fires here, before unzipping; whether extraction
						// worked is reported only through the handler.
						if (verifyFileMd5(file.getAbsoluteFile().toString(),
								md5)) {
							if (callback != null) {
								callback.onSuccess();
							}
							ZipThreadPool.getInstance().addTask(
									new Runnable() {

										@Override
										public void run() {
											// The trailing "/" gives Unzip the separator-ended
											// target folder it needs.
											Unzip(file.getAbsoluteFile()
													.toString(),
													Constant.ZIP_CACHE_DIR
															+ "/"
															+ tmpFileName_NoExt
															+ "/", handler);

										};
									});
						} else {
							// A hash mismatch is reported with errorNo -1, a null Throwable and an
							// empty message, and the downloaded file is removed.
							if (callback != null) {
								callback.onFailure(null, -1, "");
							}
							FileUtil.deleteFile(file.getAbsoluteFile()
									.toString());
						}
					};

				});
	}
       
}
