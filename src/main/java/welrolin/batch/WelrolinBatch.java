package welrolin.batch;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)			// Annotation 적용위치를 TYPE(CLASS, INTERFACE)로 지정
@Retention(RetentionPolicy.RUNTIME)	// Annotation 유지기간을 RUNTIME으로 설정
public @interface WelrolinBatch {
	/**
	 * Must equal a Spring bean name; the scheduler fetches that bean by it.
	 */
	String name();
	String kor_name();
	/**
	 * Checked by CronUtil.isRideOnTime on every scheduler run.
	 */
	String cycle();
}
