/*
 * Holds one document's typed key/value pairs in memory, parsed from or serialized to lines of the
 * form key,type,value. The map holds the values and the list keeps first-insertion order, so
 * getStringContent writes keys in a stable order; setData keeps the two in step and keeps each
 * key's type fixed. isLoad tells the caller whether construction produced usable data.
 */
package com.orange.util.document;

import com.orange.util.debug.Debug;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 文档数据
 * 
 */

public class DocumentData {

	HashMap<String, Object> dataMap = new HashMap<String, Object>();

	ArrayList<String> keyList = new ArrayList<String>();

	/**
	 * Stays false when reading the file throws, for example on a non-numeric int value, and the
	 * caller then discards the whole document.
	 */
	boolean isLoad = false;

	public DocumentData() {
		isLoad = true;
	}

	public DocumentData(File pFile) {
		BufferedReader bufferedReader = null;
		try {
			bufferedReader = new BufferedReader(new FileReader(pFile));
			String string;
			while ((string = bufferedReader.readLine()) != null) {
				// Lines that do not split into exactly three parts, and lines with an unknown type
				// name, are skipped without failing the load.
				String strarrays[] = string.split(",");
				if (strarrays == null || strarrays.length != 3)
					continue;
				if (strarrays[1].equals("String")) {
					String value = strarrays[2];
					setData(strarrays[0], value);
				} else if (strarrays[1].equals("int")) {
					// Integer.valueOf throws on bad text, which ends the whole load rather than
					// skipping just this line.
					int value = Integer.valueOf(strarrays[2]);
					setData(strarrays[0], value);
				} else if (strarrays[1].equals("long")) {
					long value = Long.valueOf(strarrays[2]);
					setData(strarrays[0], value);
				} else if (strarrays[1].equals("boolean")) {
					// Any text other than true, in any letter case, becomes false.
					boolean value = Boolean.valueOf(strarrays[2]);
					setData(strarrays[0], value);
				}
			}

			isLoad = true;

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (bufferedReader != null) {
				try {
					bufferedReader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	public void clean(){
		if(dataMap != null){
			dataMap.clear();
		}
		if(keyList != null){
			keyList.clear();
		}
	}

	public boolean setData(String pKey, Object pObj) {

		Object objClass = dataMap.get(pKey);
		if (objClass != null) {
			// Comparing classes fixes each key's type, so a key holding an Integer refuses a Long.
			// Only a new key is appended to keyList, so a key's place in the output never moves.
			if (objClass.getClass() != pObj.getClass()) {
				if (Debug.DEBUG) {
					Debug.e("setData type error! The original data type and data type does not match the existing");
				}
				return false;
			}
			dataMap.put(pKey, pObj);
		} else {
			dataMap.put(pKey, pObj);
			keyList.add(pKey);
		}

		return true;
	}

	public Object getData(String pKey) {
		return dataMap.get(pKey);
	}

	public String getStringContent() {
		StringBuffer stringBuffer = new StringBuffer();
		for (String key : keyList) {
			String type = null;
			Object obj = dataMap.get(key);
			if (obj instanceof String) {
				type = "String";
			} else if (obj instanceof Integer) {
				type = "int";
			} else if (obj instanceof Long) {
				type = "long";
			} else if (obj instanceof Boolean) {
				type = "boolean";
			}

			if (type != null) {
				// Values of any other type are left out; the value text comes from the object's
				// toString.
				stringBuffer.append(key + "," + type + "," + obj + "\n");
			}
		}

		return stringBuffer.toString();
	}

	public boolean isLoad() {
		return isLoad;
	}

}
