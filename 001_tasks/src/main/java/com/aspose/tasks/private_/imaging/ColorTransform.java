package com.aspose.tasks.private_.imaging;

/**
 A 5x5 color matrix: row i, column i scales channel i (red, green, blue, alpha) and row 4 holds
 the offsets added to each channel. A new transform is the identity.
 */
public final class ColorTransform
{
	/**
	 * Only the diagonal and row 4 are read; other cells are kept but nothing reads them.
	 */
	private final float[][] matrix = new float[5][5];

	public ColorTransform()
	{
		for (int i = 0; i < 5; i++)
		{
			matrix[i][i] = 1f;
		}
	}

	public ColorTransform(float[][] values)
	{
		for (int i = 0; i < 5; i++)
		{
			// Copies the first five values of the first five rows; a smaller array throws, and
			// later changes to values do not reach this transform.
			System.arraycopy(values[i], 0, matrix[i], 0, 5);
		}
	}

	public float getRedScale() { return matrix[0][0]; }
	public float getGreenScale() { return matrix[1][1]; }
	public float getBlueScale() { return matrix[2][2]; }
	public float getAlphaScale() { return matrix[3][3]; }
	public float getRedOffset() { return matrix[4][0]; }
	public float getGreenOffset() { return matrix[4][1]; }
	public float getBlueOffset() { return matrix[4][2]; }
	public float getAlphaOffset() { return matrix[4][3]; }
}
