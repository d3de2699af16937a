package welrolin.dao.vos;

import java.sql.Timestamp;
import java.util.Locale;

import org.json.JSONObject;

import welrolin.ui.utils.ReturnMessage;
import welrolin.utils.CalendarUtil;

/**
 * Entity : cmn_batch_list Batch
 * 
 * 배치
 */
public class BatchVO {
    /** SUCCESS */
    public static final String RESULT_OK = "성공";

    /** FAILED */
    public static final String RESULT_FAILED = "실패";
    
    /** 배치명 */
    private String batch_name;
    
    /** 사이클명 */
    private String batch_cycle;
    
    /** 배치시작일시 */
    private Timestamp batch_start;
    
    /** 배치종료일시 */
    private Timestamp batch_end;
    
    /** 결과 */
    private String batch_result;
    
    /** 결과사유 */
    private String batch_reason;

    /**
     * 배치명 set 및 시작일시 set
     * 
     * @param batch_name
     */
    public void setStart(String batch_name) {
        // Only the name and start time are set here; result, reason, cycle and end stay null until
        // setEnd runs.
        this.batch_name = batch_name;
        this.batch_start = CalendarUtil.getToday();
    }

    /**
     * 배치종료 setting
     * 
     * @param rm
     * @param cycle
     */
    public void setEnd(ReturnMessage rm, String cycle) {
        // The end time is taken when setEnd is called, so the setStart and setEnd calls bracket
        // the batch run.
        this.batch_end = CalendarUtil.getToday();
        // rm must not be null. batch_result ends up as one of the two Korean constants above, not
        // a boolean.
        if (rm.isResult()) {
            this.batch_result = RESULT_OK;
        } else {
            this.batch_result = RESULT_FAILED;
        }
        // The message is kept for both outcomes, so a successful row may also carry a reason.
        this.batch_reason = rm.getMessage();
        this.batch_cycle = cycle;
    }
    
    /**
     * @return the batch_name
     */
    public String getBatch_name() {
        return batch_name;
    }

    /**
     * @param batch_name the batch_name to set
     */
    public void setBatch_name(String batch_name) {
        this.batch_name = batch_name;
    }

    /**
     * @return the batch_cycle
     */
    public String getBatch_cycle() {
        return batch_cycle;
    }

    /**
     * @param batch_cycle the batch_cycle to set
     */
    public void setBatch_cycle(String batch_cycle) {
        this.batch_cycle = batch_cycle;
    }

    /**
     * @return the batch_start
     */
    public Timestamp getBatch_start() {
        return batch_start;
    }

    /**
     * @param batch_start the batch_start to set
     */
    public void setBatch_start(Timestamp batch_start) {
        this.batch_start = batch_start;
    }

    /**
     * @return the batch_end
     */
    public Timestamp getBatch_end() {
        return batch_end;
    }

    /**
     * @param batch_end the batch_end to set
     */
    public void setBatch_end(Timestamp batch_end) {
        this.batch_end = batch_end;
    }

    /**
     * @return the batch_result
     */
    public String getBatch_result() {
        return batch_result;
    }

    /**
     * @param batch_result the batch_result to set
     */
    public void setBatch_result(String batch_result) {
        this.batch_result = batch_result;
    }

    /**
     * @return the batch_reason
     */
    public String getBatch_reason() {
        return batch_reason;
    }

    /**
     * @param batch_reason the batch_reason to set
     */
    public void setBatch_reason(String batch_reason) {
        this.batch_reason = batch_reason;
    }

    /**
     * JSONOBject로 변환
     * 
     * @return JSONObject
     */
    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        // org.json leaves out a key whose value is null, so fields never set are missing from the
        // output rather than null.
        json.put("batch_name", this.batch_name);
        json.put("batch_cycle", this.batch_cycle);
        // Start and end share one fixed-width pattern with seconds and a 24-hour clock, so the two
        // strings sort in time order as plain text.
        json.put("batch_start", CalendarUtil.getString(this.batch_start, Locale.KOREAN, "yyyy-MM-dd HH:mm:ss"));
        json.put("batch_end", CalendarUtil.getString(this.batch_end, Locale.KOREAN, "yyyy-MM-dd HH:mm:ss"));
        json.put("batch_result", this.batch_result);
        json.put("batch_reason", this.batch_reason);
        return json;
    }


}
