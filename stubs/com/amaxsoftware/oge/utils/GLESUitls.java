// Stand-in for the com.amaxsoftware engine, which cannot be had.
package com.amaxsoftware.oge.utils;

import static android.opengl.GLES20.*;

import android.content.Context;
import android.opengl.Matrix;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public final class GLESUitls {

	private static final String TAG = "GLESUitls";

	private GLESUitls() {
	}

	public static int makeProgram(Context context, int vertexResource, int fragmentResource, String[] attributes) {
		return makeProgram(read(context, vertexResource), read(context, fragmentResource), attributes);
	}

	public static int makeProgram(String vertexSource, String fragmentSource, String[] attributes) {
		int program = glCreateProgram();
		glAttachShader(program, compile(GL_VERTEX_SHADER, vertexSource));
		glAttachShader(program, compile(GL_FRAGMENT_SHADER, fragmentSource));
		for (int i = 0; i < attributes.length; i++) {
			glBindAttribLocation(program, i, attributes[i]);
		}
		glLinkProgram(program);
		int[] status = new int[1];
		glGetProgramiv(program, GL_LINK_STATUS, status, 0);
		if (status[0] == 0) {
			Log.e(TAG, "link failed: " + glGetProgramInfoLog(program));
		}
		return program;
	}

	private static int compile(int type, String source) {
		int shader = glCreateShader(type);
		glShaderSource(shader, source);
		glCompileShader(shader);
		int[] status = new int[1];
		glGetShaderiv(shader, GL_COMPILE_STATUS, status, 0);
		if (status[0] == 0) {
			Log.e(TAG, "compile failed: " + glGetShaderInfoLog(shader));
		}
		return shader;
	}

	private static String read(Context context, int resource) {
		try (InputStream in = context.getResources().openRawResource(resource)) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new IllegalStateException("cannot read shader " + resource, e);
		}
	}

	public static void checkGlError(String operation) {
		for (int error = glGetError(); error != GL_NO_ERROR; error = glGetError()) {
			Log.e(TAG, operation + ": glError " + error);
		}
	}

	public static float[] normalizeVec3(float[] v) {
		float length = Matrix.length(v[0], v[1], v[2]);
		return new float[] {v[0] / length, v[1] / length, v[2] / length};
	}

}
