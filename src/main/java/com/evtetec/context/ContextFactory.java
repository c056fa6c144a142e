/*
 * Gives each thread its own Context, created empty the first time that thread calls getContext.
 */
package com.evtetec.context;

/**
 * 取当前线程的请求上下文
 */
public class ContextFactory {

	private static ThreadLocal<Context> contexts = new ThreadLocal<Context>() {
		protected Context initialValue() {
			return new Context();
		}
	};

	public static Context getContext() {
		return contexts.get();
	}
}
