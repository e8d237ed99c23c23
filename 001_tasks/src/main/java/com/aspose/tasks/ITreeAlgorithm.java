package com.aspose.tasks;

/**
 * Steps run on each element of a walk: preAlg and alg before the element's children are walked,
 * postAlg after them; level is the depth of the element.
 */
interface ITreeAlgorithm
{
	void preAlg(Object el, int level);

	void alg(Object el, int level);

	/**
	 * Runs after all of el's children, so work that needs their results belongs here.
	 */
	void postAlg(Object el, int level);
}
