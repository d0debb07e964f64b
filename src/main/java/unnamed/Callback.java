package unnamed;

/**
 * Run by SmsSender when a message is sent, or when sending fails.
 */
public interface Callback {
	void invoke();
}
