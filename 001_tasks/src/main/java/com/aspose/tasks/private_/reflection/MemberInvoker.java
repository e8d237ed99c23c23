package com.aspose.tasks.private_.reflection;

import java.lang.reflect.Method;

/**
 * How a method is finally called; callers may put their own invoker in between (e.g. to call
 * through a proxy).
 */
public final class MemberInvoker
{
	/** Calls the method through Java reflection. */
	public static final Invoker DIRECT = Method::invoke;

	/**
	 * Only a holder for DIRECT and the Invoker interface; it is never instantiated.
	 */
	private MemberInvoker()
	{
	}

	public interface Invoker
	{
		/**
		 * Declared to throw Exception so that Method::invoke and its reflective exceptions fit
		 * without wrapping.
		 */
		Object invoke(Method method, Object target, Object[] args) throws Exception;
	}
}
