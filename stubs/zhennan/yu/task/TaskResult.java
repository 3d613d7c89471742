package zhennan.yu.task;

/**
 * Stand-in for the request library's failure report: the HTTP status (-1 when none came) and
 * what went wrong.
 */
public class TaskResult {
	public final int status;
	public final String message;

	public TaskResult(int status, String message) {
		this.status = status;
		this.message = message;
	}

	@Override
	public String toString() {
		return status + " " + message;
	}
}
