package zhennan.yu.cache;

import zhennan.yu.task.TaskResult;

/**
 * Stand-in for the request library's answer callback, called on the activity's UI thread.
 */
public interface CacheResponse {
	/** The body of a 2xx answer, as text. */
	void doResonse(Object response);

	void doError(TaskResult error);
}
