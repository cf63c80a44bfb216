/*
 * Routes scheduler creation and lookup through two optional handlers held in static fields.
 * initScheduler either calls the given Callable itself or gives it to the init handler, and both
 * paths reject a null scheduler. onScheduler passes an existing scheduler through the other
 * handler. Every handler call goes through apply, which turns checked exceptions into unchecked
 * ones.
 */
package io.reactivex.android.plugins;

import io.reactivex.Scheduler;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Function;

import java.util.concurrent.Callable;

/**
 * Utility class to allow overriding {@link Scheduler} instances through optional handlers.
 */
public final class SchedulerHooks {

	/**
	 * 处理创建调度器的 Callable 的函数
	 */
	private static volatile Function<Callable<Scheduler>, Scheduler> onInitHandler;
	/**
	 * 处理已有调度器的函数
	 */
	private static volatile Function<Scheduler, Scheduler> onSchedulerHandler;

	/**
	 * Applies the handler to the Callable; the result must not be null.
	 *
	 * @param handler
	 * @param callable
	 * @return
	 */
	static Scheduler applyRequireNonNull(Function<Callable<Scheduler>, Scheduler> handler, Callable<Scheduler> callable) {
		// The handler decides whether and when the Callable is called; this method only checks
		// what it returns.
		Scheduler scheduler = apply(handler, callable);
		// A handler that returns null is rejected here, rather than letting a null scheduler
		// through.
		if (scheduler == null) {
			throw new NullPointerException("Scheduler Callable returned null");
		}
		return scheduler;
	}

	/**
	 * Passes the scheduler through the handler, if one is set.
	 *
	 * @param scheduler
	 * @return
	 */
	public static Scheduler onScheduler(Scheduler scheduler) {
		// Null is rejected before any handler sees it.
		if (scheduler == null) {
			throw new NullPointerException("scheduler == null");
		}

		// The volatile field is read once, so the null check and the call use the same handler.
		Function<Scheduler, Scheduler> f = onSchedulerHandler;
		// The handler's result is returned as it is, with no null check here.
		return f == null ? scheduler : apply(f, scheduler);
	}

	/**
	 *
	 *
	 * 初始化调度器
	 *
	 * @param scheduler
	 * @return
	 */
	public static Scheduler initScheduler(Callable<Scheduler> scheduler) {
		// The Callable must be non-null even when a handler would replace it.
		if (scheduler == null) {
			throw new NullPointerException("scheduler == null");
		}

		Function<Callable<Scheduler>, Scheduler> f = onInitHandler;
		// Without a handler, the Callable is called directly.
		return f == null ? callRequireNonNull(scheduler) : applyRequireNonNull(f, scheduler);
	}

	/**
	 * 执行函数，异常时重新抛出
	 *
	 * @param f
	 * @param value
	 * @param <T>
	 * @param <R>
	 * @return
	 */
	static <T, R> R apply(Function<T, R> f, T value) {
		try {
			// Function.apply declares Exception, which is why the catch is needed at all.
			return f.apply(value);
		} catch (Throwable ex) {
			// RuntimeExceptions and Errors are rethrown as they are. Checked exceptions are
			// wrapped in a RuntimeException.
			throw Exceptions.propagate(ex);
		}
	}

	/**
	 * 执行
	 *
	 * @param scheduler
	 * @return
	 */
	static Scheduler callRequireNonNull(Callable<Scheduler> scheduler) {
		try {
			// call may throw a checked Exception, which the catch below wraps.
			Scheduler schedulerCall = scheduler.call();
			if (schedulerCall == null) {
				throw new NullPointerException("Scheduler Callable returned null");
			}
			return schedulerCall;
		} catch (Throwable ex) {
			// The NullPointerException above is a RuntimeException, so it passes through propagate
			// unchanged.
			throw Exceptions.propagate(ex);
		}
	}
}
