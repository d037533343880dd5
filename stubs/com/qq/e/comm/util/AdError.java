// Stand-in for Tencent GDT's AdError (the SDK is not served): the error a GDT listener is told;
// the callers read nothing from it.
package com.qq.e.comm.util;

public class AdError {
}
