/*
 * Unchecked exception whose fixed message reports that no title view was found.
 */
package braromex.gpaddychat.customize.Exception;

public class NoTitleViewRuntimeException extends RuntimeException{

	public NoTitleViewRuntimeException() {
		super("No title View found. Are you sure it exists?");		
	}
}
