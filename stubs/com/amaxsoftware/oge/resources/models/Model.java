// Stand-in for the com.amaxsoftware engine, which cannot be had.
package com.amaxsoftware.oge.resources.models;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class Model {

	private static final float[] VERTICES = {
			-.5f, -.5f, 0, .5f, -.5f, 0, .5f, .5f, 0,
			-.5f, -.5f, 0, .5f, .5f, 0, -.5f, .5f, 0};
	private static final float[] TEXTURE_COORDS = {0, 1, 1, 1, 1, 0, 0, 1, 1, 0, 0, 0};
	private static final float[] NORMALS = {0, 0, 1, 0, 0, 1, 0, 0, 1, 0, 0, 1, 0, 0, 1, 0, 0, 1};

	private final FloatBuffer vertexBuffer = buffer(VERTICES);
	private final FloatBuffer textureCoordsBuffer = buffer(TEXTURE_COORDS);
	private final FloatBuffer textureBuffer = buffer(new float[6]);
	private final FloatBuffer normalBuffer = buffer(NORMALS);
	private final int[] usedTextures;
	private final int normalTexture;
	private final float specularCoefficient;

	public Model(int[] usedTextures, int normalTexture, float specularCoefficient) {
		this.usedTextures = usedTextures;
		this.normalTexture = normalTexture;
		this.specularCoefficient = specularCoefficient;
	}

	private static FloatBuffer buffer(float[] values) {
		FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		buffer.put(values).position(0);
		return buffer;
	}

	public FloatBuffer getVertexBuffer() {
		return vertexBuffer;
	}

	public FloatBuffer getTextureCoordsBuffer() {
		return textureCoordsBuffer;
	}

	public FloatBuffer getTextureBuffer() {
		return textureBuffer;
	}

	public FloatBuffer getNormalBuffer() {
		return normalBuffer;
	}

	public int[] getUsedTextures() {
		return usedTextures;
	}

	public int getTexture() {
		return usedTextures[0];
	}

	public int getNormalTexture() {
		return normalTexture;
	}

	public float getSpecularCoefficient() {
		return specularCoefficient;
	}

	public int getTrianglesCount() {
		return 2;
	}

}
