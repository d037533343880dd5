/*
 * Stores small typed key/value settings in text files under a document folder on external storage,
 * with static get and put calls for String, int, long and boolean values. Each call works on its
 * own copy: getDocument reads and parses the whole file into a DocumentData, and a put changes
 * that copy and has saveDocument rewrite the file in full from it. A getter falls back to its
 * default when the file is missing, fails to parse, lacks the key or holds a value of another
 * type. Nothing is cached between calls, so the file on disk is the only state shared between
 * them.
 */
package com.orange.util.document;

import com.orange.engine.device.Device;
import com.orange.util.debug.Debug;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 用于存储一些游戏或引擎中所用的数据
 * 
 */
public class Document {

	/** 默认文档存储路径 */
	static String documentPath = "document/";

	/**
	 * Returns null both when the file does not exist and when parsing it fails, so callers treat
	 * an unreadable file the same as an absent one; in the failed case the partly filled data is
	 * cleared before it is dropped.
	 */
	private static DocumentData getDocument(String pName) {
		String strDirectory = Device.getDevice().getFileManage().getAbsolutePathOnExternalStorage(documentPath + pName);
		File file = new File(strDirectory);
		if (!file.exists()) {
			return null;
		}

		DocumentData documentData = new DocumentData(file);
		if (documentData.isLoad) {
			return documentData;
		} else {
			documentData.clean();
			return null;
		}
	}

	/**
	 * Serializes the whole document and writes it as UTF-8 bytes over the file. FileOutputStream
	 * truncates an existing file, so any key not held in pDocumentData is gone afterwards. Any
	 * exception gives false, and the stream is closed on both paths.
	 */
	private static boolean saveDocument(String pName, DocumentData pDocumentData) {
		boolean isSuccess = false;
		String result = pDocumentData.getStringContent();
		// Creates the document's folder first, with any subfolders its name holds, so that writing
		// a new file there does not fail for lack of it.
		String strDirectory = Device.getDevice().getFileManage().getAbsolutePathOnExternalStorage(documentPath);
		// For a name such as a/b.txt the parent is document/a, so it is that folder which mkdirs
		// makes, not only document itself.
		File file = new File(strDirectory, pName).getParentFile();
		file.mkdirs();
		String path = Device.getDevice().getFileManage().getAbsolutePathOnExternalStorage(documentPath + pName);
		FileOutputStream fos = null;
		try {
			file = new File(path);
			if (!file.exists()) {
				file.createNewFile();
			}
			fos = new FileOutputStream(file);
			fos.write(result.getBytes("utf-8"));
			isSuccess = true;
		} catch (Exception e) {
			if (Debug.DEBUG) {
				Debug.e("saveDocument", e);
			}
			isSuccess = false;
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return isSuccess;
	}

	// ===========================================
	// get method
	// ===========================================

	/**
	 * 获得String类型的数据
	 * 
	 * @param pName
	 *            要获得的数据所在的文档名称 例如:resource/xml/startScene/loadingResources.xml
	 * @param pKey
	 *            要获得的数据存储的键值
	 * @param pDefaultValue
	 *            默认值，如果文档中没有此数据，则返回默认值。
	 */
	public static String getString(String pName, String pKey, String pDefaultValue) {
		DocumentData documentData = getDocument(pName);
		if (documentData == null) {
			return pDefaultValue;
		}

		Object objValue = documentData.getData(pKey);
		// The instanceof test also rejects null, so a key stored under another type, such as an
		// int read through getString, yields the default just as a missing key does.
		if (objValue == null || !(objValue instanceof String)) {
			return pDefaultValue;
		} else {
			return (String) objValue;
		}
	}

	/**
	 * 获得int类型的数据
	 * 
	 * @param pName
	 *            要获得的数据所在的文档名称 例如:resource/xml/startScene/loadingResources.xml
	 * @param pKey
	 *            要获得的数据存储的键值
	 * @param pDefaultValue
	 *            默认值，如果文档中没有此数据，则返回默认值。
	 */
	public static int getInt(String pName, String pKey, int pDefaultValue) {
		DocumentData documentData = getDocument(pName);
		if (documentData == null) {
			return pDefaultValue;
		}

		Object objValue = documentData.getData(pKey);
		// Ints are stored boxed as Integer, so a value written by putLong is a Long and is not
		// returned here even when it is small.
		if (objValue == null || !(objValue instanceof Integer)) {
			return pDefaultValue;
		} else {
			return (Integer) objValue;
		}
	}

	/**
	 * 获得long类型的数据
	 * 
	 * @param pName
	 *            要获得的数据所在的文档名称 例如:resource/xml/startScene/loadingResources.xml
	 * @param pKey
	 *            要获得的数据存储的键值
	 * @param pDefaultValue
	 *            默认值，如果文档中没有此数据，则返回默认值。
	 */
	public static long getLong(String pName, String pKey, long pDefaultValue) {
		DocumentData documentData = getDocument(pName);
		if (documentData == null) {
			return pDefaultValue;
		}

		Object objValue = documentData.getData(pKey);
		if (objValue == null || !(objValue instanceof Long)) {
			return pDefaultValue;
		} else {
			return (Long) objValue;
		}
	}

	/**
	 * 获得boolean类型的数据
	 * 
	 * @param pName
	 *            要获得的数据所在的文档名称 例如:resource/xml/startScene/loadingResources.xml
	 * @param pKey
	 *            要获得的数据存储的键值
	 * @param pDefaultValue
	 *            默认值，如果文档中没有此数据，则返回默认值。
	 */
	public static boolean getBoolean(String pName, String pKey, boolean pDefaultValue) {
		DocumentData documentData = getDocument(pName);
		if (documentData == null) {
			return pDefaultValue;
		}

		Object objValue = documentData.getData(pKey);
		if (objValue == null || !(objValue instanceof Boolean)) {
			return pDefaultValue;
		} else {
			return (Boolean) objValue;
		}
	}

	// ===========================================
	// set method and save method
	// ===========================================

	/**
	 * 添加一个String类型的数据到文档中。 注意：String中不可包含","
	 * 
	 * @param pName
	 *            要保存到的文档名称 例如:resource/xml/startScene/loadingResources.xml,默认的存储路径为documentPath
	 * @param pKey
	 *            要保存的数据的键值
	 * @param pValue
	 *            要保存的数据值
	 */
	public static boolean putString(String pName, String pKey, String pValue) {
		// Values are kept as key,type,value lines that are split on commas when read back, so a
		// value such as a,b would give four parts and its line would be skipped; such values are
		// refused before anything is read or written.
		if (pValue.indexOf(",") != -1) {
			Debug.d("putString", "pString does not contain ','");
			return false;
		}
		boolean isSuccess = false;
		DocumentData documentData = getDocument(pName);
		if (documentData != null) {
			isSuccess = documentData.setData(pKey, pValue);
		} else {
			// When the file is missing or could not be parsed, a fresh empty document is started,
			// and the save that follows replaces whatever file was there with this single key.
			documentData = new DocumentData();
			isSuccess = documentData.setData(pKey, pValue);
		}
		// setData returns false when the key already holds a value of another type, and then the
		// file is left untouched.
		if (isSuccess) {
			isSuccess = saveDocument(pName, documentData);
		}
		return isSuccess;
	}

	/**
	 * 添加一个int类型的数据到文档中
	 * 
	 * @param pName
	 *            要保存到的文档名称 例如:resource/xml/startScene/loadingResources.xml,默认的存储路径为documentPath
	 * @param pKey
	 *            要保存的数据的键值
	 * @param pValue
	 *            要保存的数据值
	 */
	public static boolean putInt(String pName, String pKey, int pValue) {
		boolean isSuccess = false;
		DocumentData documentData = getDocument(pName);
		if (documentData != null) {
			// Same read, change and rewrite flow as putString, without the comma check; an int
			// boxes to Integer, so it replaces an existing int under the key.
			isSuccess = documentData.setData(pKey, pValue);
		} else {
			documentData = new DocumentData();
			isSuccess = documentData.setData(pKey, pValue);
		}
		if (isSuccess) {
			isSuccess = saveDocument(pName, documentData);
		}
		return isSuccess;
	}

	/**
	 * 添加一个long类型的数据到文档中
	 * 
	 * @param pName
	 *            要保存到的文档名称 例如:resource/xml/startScene/loadingResources.xml,默认的存储路径为documentPath
	 * @param pKey
	 *            要保存的数据的键值
	 * @param pValue
	 *            要保存的数据值
	 */
	public static boolean putLong(String pName, String pKey, long pValue) {
		boolean isSuccess = false;
		DocumentData documentData = getDocument(pName);
		if (documentData != null) {
			// A long boxes to Long, so calling this on a key first written by putInt fails,
			// because Long and Integer are different classes.
			isSuccess = documentData.setData(pKey, pValue);
		} else {
			documentData = new DocumentData();
			isSuccess = documentData.setData(pKey, pValue);
		}
		if (isSuccess) {
			isSuccess = saveDocument(pName, documentData);
		}
		return isSuccess;
	}

	/**
	 * 添加一个boolean类型的数据到文档中
	 * 
	 * @param pName
	 *            要保存到的文档名称 例如:resource/xml/startScene/loadingResources.xml,默认的存储路径为documentPath
	 * @param pKey
	 *            要保存的数据的键值
	 * @param pValue
	 *            要保存的数据值
	 */
	public static boolean putBoolean(String pName, String pKey, boolean pValue) {
		boolean isSuccess = false;
		DocumentData documentData = getDocument(pName);
		if (documentData != null) {
			// The value is written back as true or false, which the reader turns into the same
			// boolean again.
			isSuccess = documentData.setData(pKey, pValue);
		} else {
			documentData = new DocumentData();
			isSuccess = documentData.setData(pKey, pValue);
		}
		if (isSuccess) {
			isSuccess = saveDocument(pName, documentData);
		}
		return isSuccess;
	}

}
