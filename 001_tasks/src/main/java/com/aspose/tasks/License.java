package com.aspose.tasks;

import java.io.InputStream;

/**
 * The licence of the tasks library. No key is accepted, so the library keeps running in its
 * evaluation mode: readers and writers then shift years to 2000, chart pages get the evaluation
 * watermark and the MPP writer refuses to run.
 */
public class License
{
	/**
	 * The evaluation mode, which getMode reports while no licence is set.
	 */
	static final int Evaluation = 0;

	/**
	 * Refuses the key in the stream, whatever it holds: no key passes, so it always throws and
	 * the library stays in its evaluation mode.
	 */
	public void setLicense(InputStream stream)
	{
		throw new IllegalStateException(
				"com.aspose.tasks: the licence key is refused, no key is accepted");
	}

	/**
	 * The mode the library runs in. setLicense accepts no key, so no licence is ever set and the
	 * mode is always Evaluation.
	 */
	static int getMode()
	{
		// A constant, so nothing in this class can change the mode.
		return Evaluation;
	}
}
