/*
 * Wraps float vertex data in a direct, native-order buffer that GLES20 can read. Callers can
 * overwrite all or part of it and bind a slice of it to a shader attribute. The three methods
 * leave the position at 0.
 */
package com.nordetix.livewp.data;

import android.opengl.GLES20;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * 顶点数组类，封装顶点数据的浮点缓冲区
 *
 */
public class VertexArray {
	private static final int BYTES_PER_FLOAT=4;//每个浮点数数据所占的字节数

	private FloatBuffer floatBuffer;//浮点数据缓冲器
	/**
	 * 顶点数组构造器，传入数组，创建顶点缓冲器并填入顶点数据
	 * @param vertexData
	 */
	public VertexArray(float[] vertexData){
		
		//第一步  ByteBuffer.allocateDirect 创建缓冲器
		//每个float占4个字节
			 floatBuffer = ByteBuffer.allocateDirect(vertexData.length*BYTES_PER_FLOAT)
			//第二步设置缓冲区的字节顺序
			.order(ByteOrder.nativeOrder())//按本机字节序排列
			//第三步 转为float缓冲区
			.asFloatBuffer()
			//将顶点放入缓冲区中，以供opengl使用
			.put(vertexData);
		
	}
	/**
	 * Writes from index 0; an array longer than the capacity throws BufferOverflowException, and a
	 * shorter one leaves the tail unchanged.
	 */
	public void clearBuffer(float[] vertexData){
		//写指针移到起点
		((Buffer) floatBuffer).position(0);
		//填入新的参数
		floatBuffer.put(vertexData,0,vertexData.length);
		//缓存区的读取位置归零
		((Buffer) floatBuffer).position(0);
	}
	
	public void setVertexAttribPointer(int startPo,int attributeLocation,int componentCount,int stride){
		//读指针移动到startPo
		((Buffer) floatBuffer).position(startPo);
		//第一个参数：着色器中位置（目标）
		//第二个参数：组件数量
		
		//第三个参数：数据类型，告诉opengl每个组件是什么类型数据
		
		//第四个参数：一般为false（是否要对整型数据标准化）
		
		//第五个参数：步长字节数
		
		//第六个参数：顶点数据缓冲区
		
		GLES20.glVertexAttribPointer(//设置顶点数据指向缓存区
				attributeLocation,
				componentCount,
				GLES20.GL_FLOAT,
				false,
				stride,
				floatBuffer);
		
		//激活顶点属性数组
		GLES20.glEnableVertexAttribArray(attributeLocation);
		//读指针归0
		((Buffer) floatBuffer).position(0);
		
	}
	
	public void updateBuffer(float[] vertexData,int start,int count){
		((Buffer) floatBuffer).position(start);
		// start is both the array offset and the buffer position, so start 8 with count 4 copies
		// array floats 8 to 11 into buffer slots 8 to 11.
		floatBuffer.put(vertexData,start,count);
		((Buffer) floatBuffer).position(0);
	}
	
}
