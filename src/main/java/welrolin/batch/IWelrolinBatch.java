/*
 * Declares one no-argument invoke operation for batch implementations.
 */
package welrolin.batch;

public interface IWelrolinBatch {
	public void invoke();
}
