/*
 * Checked exception signalling a missing business ID. The String constructor builds a message
 * around the ID and keeps it for getBizID, while the cause constructor leaves the ID null.
 */
package welrolin.exception;

// 비즈니스 ID 에러
public class NoBizIDException extends Exception {

	private static final long serialVersionUID = 651677335228705915L;
	private String bizID = null;
	
	public NoBizIDException(Throwable e) {
		super(e);
	}

	// 에러 메시지
	public NoBizIDException(String bizID) {
		super("There is no biz id [" + bizID + "]");
		this.bizID = bizID;
	}
	   
	public String getBizID() {
		return this.bizID;
	}	
}
