/*
 * Turns one JSON response string into parallel static String arrays, with one group of arrays for
 * each named top-level array. The constructor only stores the text. Each parse method parses that
 * whole text again, looks up one array key, sizes its output arrays to that array's length, and
 * fills index i of each from the i-th element. The output arrays are public static, so every
 * instance shares them and each call replaces the previous contents. Callers should read a group
 * only after its parse method has returned. Bad text or a missing key is caught and printed, and
 * the arrays from any earlier call stay in place.
 */
package com.galratix.android.afhn2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParseJSON {

    /**
     * Output arrays, listed roughly by the parse method that fills them. Within one group all
     * arrays have the same length, and index i of each comes from the same JSON object. Despite
     * its name, user_name is filled by parseJSON_ADMIN_USER_LOG from "emp_admin_user_log", paired
     * with user_log, and not by parseJSON from "users".
     */
    public static String[] user_name;
    /**
     * att_date, time_in, time_out and att_status are filled together by parseJSON from the "users"
     * array.
     */
    public static String[] att_date;
    public static String[] time_in;
    public static String[] time_out;
    public static String[] att_status;
    /**
     * log_time_in, log_time_out, log_key and log_device are filled together by parseJSON_LOG from
     * "att_log".
     */
    public static String[] log_time_in;
    public static String[] log_time_out;
    public static String[] log_key;
    public static String[] log_device;
    /**
     * mrn, action, doc_type and req_date are filled together by parseJSON_DOC from "phy_doc".
     */
    public static String[] mrn;
    public static String[] action;
    public static String[] doc_type;
    public static String[] req_date;
    public static String[] pat_name_e;
    public static String[] pat_mrn;
    public static String[] pat_dob;
    public static String[] pat_mob;
    public static String[] pat_future_opd_date;
    public static String[] pat_future_opd_clinic;
    public static String[] pat_future_opd_time;
    public static String[] pat_drug_ios;
    public static String[] pat_drug_doct;
    public static String[] pat_drug_date;
    public static String[] pat_drug_date_g;
    public static String[] pat_drug_unit_ord;
    public static String[] pat_drug_unit_giv;
    public static String[] pat_drug_unit_bal;
    public static String[] pat_drug_inst;
    public static String[] opd_date;
    public static String[] opd_total;
    public static String[] emp_name;
    public static String[] emp_id;
    public static String[] emp_mob;
    public static String[] emp_desig;
    public static String[] emp_dept;
    public static String[] shift_name;
    public static String[] shift_time;
    public static String[] user_log;
    public static String[] p_build_no;

    /**
     * Top-level keys, one per parse method, each naming the array that method reads with
     * getJSONArray.
     */
    public static final String JSON_ARRAY            = "users";
    public static final String JSON_ARRAY_LOG        = "att_log";
    public static final String JSON_ARRAY_DOC        = "phy_doc";
    public static final String JSON_ARRAY_PAT_INFO   = "pat_info_array";
    public static final String JSON_ARRAY_FUTURE_OPD = "pat_future_opd";
    public static final String JSON_ARRAY_DRUG_PROFILE = "pat_drug_profile";
    public static final String JSON_ARRAY_PHY_OPD    = "phy_opd";
    public static final String JSON_ARRAY_EMP_INFO = "emp_info_array";
    public static final String JSON_ARRAY_EMP_SHIFT = "emp_shift_array";
    public static final String JSON_ARRAY_ADMIN_USER_LOG = "emp_admin_user_log";
    public static final String JSON_ARRAY_BUILD_NO = "app_build_no";
    /**
     * Per-element field keys, all read with optString. When a key is absent from an element, its
     * slot becomes an empty string rather than an error.
     */
    public static final String KEY_DATE              = "att_date";
    public static final String KEY_TIME_IN           = "time_in";
    public static final String KEY_TIME_OUT          = "time_out";
    public static final String KEY_ATT_STATUS        = "att_status";
    public static final String KEY_LOG_TIME_IN       = "log_time_in";
    public static final String KEY_LOG_TIME_OUT      = "log_time_out";
    public static final String KEY_KEY               = "log_key";
    public static final String KEY_LOG_DEVICE        = "log_device";
    public static final String KEY_MRN               = "mrn";
    public static final String KEY_ACTION            = "action";
    public static final String KEY_DOC_TYPE          = "doc_type";
    public static final String KEY_REQ_DATE          = "req_date";
    public static final String KEY_PATIENT_NAME_E    = "pat_name_e";
    public static final String KEY_PATIENT_MRN       = "pat_mrn";
    public static final String KEY_PATIENT_DOB       = "pat_dob";
    public static final String KEY_PATIENT_MOB       = "pat_mob";
    public static final String KEY_FUTURE_OPD_DATE   = "pat_future_opd_date";
    public static final String KEY_FUTURE_OPD_CLINIC = "pat_future_opd_clinic";
    public static final String KEY_FUTURE_OPD_TIME   = "pat_future_opd_time";
    public static final String KEY_PATIENT_DRUG_PROFILE_IOS = "pat_drug_ios";
    public static final String KEY_PATIENT_DRUG_PROFILE_DOCT = "pat_drug_doct";
    public static final String KEY_PATIENT_DRUG_PROFILE_DATE = "pat_drug_date";
    public static final String KEY_PATIENT_DRUG_PROFILE_DATE_G = "pat_drug_date_g";
    public static final String KEY_PATIENT_DRUG_PROFILE_UNIT_ORD = "pat_drug_unit_ord";
    public static final String KEY_PATIENT_DRUG_PROFILE_UNIT_GIV = "pat_drug_unit_giv";
    public static final String KEY_PATIENT_DRUG_PROFILE_UNIT_BAL = "pat_drug_unit_bal";
    public static final String KEY_PATIENT_DRUG_PROFILE_INST = "pat_drug_inst";
    public static final String KEY_OPD_DATE          = "date";
    public static final String KEY_OPD_TOTAL         = "total";
    public static final String KEY_USER_NAME         = "user_name";
    public static final String KEY_EMP_NAME         = "emp_name";
    public static final String KEY_EMP_ID         = "emp_id";
    public static final String KEY_EMP_MOB         = "emp_mob";
    public static final String KEY_EMP_DESIG         = "emp_desig";
    public static final String KEY_EMP_DEPT         = "emp_dept";
    public static final String KEY_SHIFT_NAME         = "shift_name";
    public static final String KEY_SHIFT_TIME         = "shift_time";
    public static final String KEY_USER_LOG         = "log_detail";
    public static final String KEY_BUILD_NO         = "build_no";

    /**
     * Working references to the array each method last read, kept per instance. Each stays null
     * until its own parse method runs on this instance.
     */
    private JSONArray users = null;
    private JSONArray att_log = null;
    private JSONArray phy_doc = null;
    private JSONArray phy_opd = null;
    private JSONArray pat_future_opd = null;
    private JSONArray pat_info_array = null;
    private JSONArray pat_drug_profile = null;
    private JSONArray emp_info_array = null;
    private JSONArray emp_shift_array = null;
    private JSONArray admin_user_log =null;
    private JSONArray app_build_no =null;

    /**
     * Raw response text. Every parse method parses it from scratch, so calling three parse methods
     * parses the same text three times.
     */
    private String json;

    /**
     * Only stores the text. Nothing is parsed and no static array changes until a parse method is
     * called.
     */
    public ParseJSON(String json){
        this.json = json;
    }

    /**
     * Fills the attendance group from "users". For example,
     * {"users":[{"att_date":"d","time_in":"t"}]} gives four arrays of length 1, with time_out[0]
     * and att_status[0] set to "".
     */
    protected void parseJSON(){
        try {
            // Throws JSONException if the text is not a JSON object; the catch below handles it.
            JSONObject jsonObject = new JSONObject(json);
            // Throws if "users" is missing or is not an array. This happens before any output
            // array is reassigned, so earlier results survive.
            users = jsonObject.getJSONArray(JSON_ARRAY);
            // Reassigning here replaces the arrays that earlier readers may still hold. Those
            // readers keep the old arrays, not the new ones.
            att_date = new String[users.length()];
            time_in = new String[users.length()];
            time_out = new String[users.length()];
            att_status = new String[users.length()];

            // If an element is not an object, getJSONObject throws partway through. The arrays are
            // already reallocated, so the slots from that index onward stay null.
            for(int i=0;i<users.length();i++){
                JSONObject jo = users.getJSONObject(i);
                // optString also turns non-string values into text, so a number such as 8 is
                // stored as "8".
                att_date[i] = jo.optString(KEY_DATE);
                time_in[i] = jo.optString(KEY_TIME_IN);
                time_out[i] = jo.optString(KEY_TIME_OUT);
                att_status[i] = jo.optString(KEY_ATT_STATUS);
            }

        } catch (JSONException e) {
            // The failure is only printed. The caller gets no signal and cannot tell stale arrays
            // from fresh ones.
            e.printStackTrace();
        }
    }

    /**
     * Fills the four log arrays from "att_log", one entry per log element, in the same order as
     * the response.
     */
    protected void parseJSON_LOG(){

        try {
            JSONObject jsonObject_log = new JSONObject(json);
            att_log = jsonObject_log.getJSONArray(JSON_ARRAY_LOG);
            log_time_in = new String[att_log.length()];
            log_time_out = new String[att_log.length()];
            log_key = new String[att_log.length()];
            log_device = new String[att_log.length()];

            for(int i=0;i<att_log.length();i++){
                JSONObject jo_log = att_log.getJSONObject(i);
                log_time_in[i] = jo_log.optString(KEY_LOG_TIME_IN);
                log_time_out[i] = jo_log.optString(KEY_LOG_TIME_OUT);
                log_key[i] = jo_log.optString(KEY_KEY);
                log_device[i] = jo_log.optString(KEY_LOG_DEVICE);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills mrn, action, doc_type and req_date from "phy_doc". A missing "phy_doc" leaves all four
     * unchanged.
     */
    protected void parseJSON_DOC(){
        try {
            JSONObject jsonObject_log = new JSONObject(json);
            phy_doc = jsonObject_log.getJSONArray(JSON_ARRAY_DOC);
            mrn = new String[phy_doc.length()];
            action = new String[phy_doc.length()];
            doc_type = new String[phy_doc.length()];
            req_date = new String[phy_doc.length()];

            for(int i=0;i<phy_doc.length();i++){
                JSONObject jo_log = phy_doc.getJSONObject(i);
                mrn[i] = jo_log.optString(KEY_MRN);
                action[i] = jo_log.optString(KEY_ACTION);
                doc_type[i] = jo_log.optString(KEY_DOC_TYPE);
                req_date[i] = jo_log.optString(KEY_REQ_DATE);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the patient name, MRN, birth date and mobile arrays from "pat_info_array". These are
     * the parallel arrays PatInfoList reads by position.
     */
    protected void parseJSON_PAT_INFO(){
        try {
            JSONObject jsonObject_log = new JSONObject(json);
            pat_info_array = jsonObject_log.getJSONArray(JSON_ARRAY_PAT_INFO);
            pat_name_e = new String[pat_info_array.length()];
            pat_mrn = new String[pat_info_array.length()];
            pat_dob = new String[pat_info_array.length()];
            pat_mob = new String[pat_info_array.length()];

            for(int i=0;i<pat_info_array.length();i++){
                JSONObject jo_log = pat_info_array.getJSONObject(i);
                pat_name_e[i] = jo_log.optString(KEY_PATIENT_NAME_E);
                pat_mrn[i] = jo_log.optString(KEY_PATIENT_MRN);
                pat_dob[i] = jo_log.optString(KEY_PATIENT_DOB);
                pat_mob[i] = jo_log.optString(KEY_PATIENT_MOB);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills eight parallel drug-profile arrays from "pat_drug_profile". All eight share one
     * length, so index i across them describes one profile entry.
     */
    protected void parseJSON_PAT_DRUG_PROFILE(){
        try {
            JSONObject jsonObject_log = new JSONObject(json);
            pat_drug_profile = jsonObject_log.getJSONArray(JSON_ARRAY_DRUG_PROFILE);
            pat_drug_ios = new String[pat_drug_profile.length()];
            pat_drug_doct = new String[pat_drug_profile.length()];
            pat_drug_date = new String[pat_drug_profile.length()];
            pat_drug_date_g = new String[pat_drug_profile.length()];
            pat_drug_unit_ord = new String[pat_drug_profile.length()];
            pat_drug_unit_giv = new String[pat_drug_profile.length()];
            pat_drug_unit_bal = new String[pat_drug_profile.length()];
            pat_drug_inst = new String[pat_drug_profile.length()];

            for(int i=0;i<pat_drug_profile.length();i++){
                JSONObject jo_log = pat_drug_profile.getJSONObject(i);
                pat_drug_ios[i] = jo_log.optString(KEY_PATIENT_DRUG_PROFILE_IOS);
                pat_drug_doct[i] = jo_log.optString(KEY_PATIENT_DRUG_PROFILE_DOCT);
                pat_drug_date[i] = jo_log.optString(KEY_PATIENT_DRUG_PROFILE_DATE);
                pat_drug_date_g[i] = jo_log.optString(KEY_PATIENT_DRUG_PROFILE_DATE_G);
                pat_drug_unit_ord[i] = jo_log.optString(KEY_PATIENT_DRUG_PROFILE_UNIT_ORD);
                pat_drug_unit_giv[i] = jo_log.optString(KEY_PATIENT_DRUG_PROFILE_UNIT_GIV);
                pat_drug_unit_bal[i] = jo_log.optString(KEY_PATIENT_DRUG_PROFILE_UNIT_BAL);
                pat_drug_inst[i] = jo_log.optString(KEY_PATIENT_DRUG_PROFILE_INST);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills opd_date and opd_total from "phy_opd" using the keys "date" and "total". Totals are
     * kept as text, so any counting needs a separate parse.
     */
    protected void parseJSON_PHY_OPD(){
        try {
            JSONObject jsonObject_log = new JSONObject(json);
            phy_opd = jsonObject_log.getJSONArray(JSON_ARRAY_PHY_OPD);

            opd_date = new String[phy_opd.length()];
            opd_total = new String[phy_opd.length()];

            for(int i=0;i<phy_opd.length();i++){
                JSONObject jo_log = phy_opd.getJSONObject(i);
                opd_date[i] = jo_log.optString(KEY_OPD_DATE);
                opd_total[i] = jo_log.optString(KEY_OPD_TOTAL);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills five employee arrays from "emp_info_array", one slot per employee element.
     */
    protected void parseJSON_EMP_INFO(){
        try {
            JSONObject jsonObject_log = new JSONObject(json);
            emp_info_array = jsonObject_log.getJSONArray(JSON_ARRAY_EMP_INFO);
            emp_name = new String[emp_info_array.length()];
            emp_id = new String[emp_info_array.length()];
            emp_mob = new String[emp_info_array.length()];
            emp_desig = new String[emp_info_array.length()];
            emp_dept = new String[emp_info_array.length()];

            for(int i=0;i<emp_info_array.length();i++){
                JSONObject jo_log = emp_info_array.getJSONObject(i);
                emp_name[i] = jo_log.optString(KEY_EMP_NAME);
                emp_id[i] = jo_log.optString(KEY_EMP_ID);
                emp_mob[i] = jo_log.optString(KEY_EMP_MOB);
                emp_desig[i] = jo_log.optString(KEY_EMP_DESIG);
                emp_dept[i] = jo_log.optString(KEY_EMP_DEPT);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills shift_name and shift_time from "emp_shift_array", paired by index.
     */
    protected void parseJSON_EMP_SHIFT(){
        try {
            JSONObject jsonObject_log = new JSONObject(json);
            emp_shift_array = jsonObject_log.getJSONArray(JSON_ARRAY_EMP_SHIFT);
            shift_name = new String[emp_shift_array.length()];
            shift_time = new String[emp_shift_array.length()];

            for(int i=0;i<emp_shift_array.length();i++){
                JSONObject jo_log = emp_shift_array.getJSONObject(i);
                shift_name[i] = jo_log.optString(KEY_SHIFT_NAME);
                shift_time[i] = jo_log.optString(KEY_SHIFT_TIME);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills user_log from "log_detail" and user_name from "user_name" for each element of
     * "emp_admin_user_log".
     */
    protected void parseJSON_ADMIN_USER_LOG(){
        try {
            JSONObject jsonObject_log = new JSONObject(json);
            admin_user_log = jsonObject_log.getJSONArray(JSON_ARRAY_ADMIN_USER_LOG);
            user_log = new String[admin_user_log.length()];
            user_name = new String[admin_user_log.length()];


            for(int i=0;i<admin_user_log.length();i++){
                JSONObject jo_log = admin_user_log.getJSONObject(i);
                user_log[i] = jo_log.optString(KEY_USER_LOG);
                user_name[i] = jo_log.optString(KEY_USER_NAME);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills p_build_no from "app_build_no". With one element, p_build_no[0] holds its "build_no"
     * value.
     */
    protected void parseJSON_BUILD_NO(){
        // Concatenation prints the array reference, or null before the first successful call, not
        // the build numbers.
        System.out.println("build no in parsejson 1   "+p_build_no);
        try {
            JSONObject jsonObject_log = new JSONObject(json);
            // Prints the reference left by any previous call on this instance. On the first call
            // it prints null, because the assignment comes on the next line.
            System.out.println("app_build_no   "+app_build_no);
            app_build_no = jsonObject_log.getJSONArray(JSON_ARRAY_BUILD_NO);

            p_build_no = new String[app_build_no.length()];


            for(int i=0;i<app_build_no.length();i++){
                JSONObject jo_log = app_build_no.getJSONObject(i);
                p_build_no[i] = jo_log.optString(KEY_BUILD_NO);
                System.out.println("build no in parsejson 2.1  "+p_build_no[0]);


            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the future appointment date, clinic and time arrays from "pat_future_opd". These are
     * the three arrays PatFutureOpdList reads by position.
     */
    protected void parseJSON_PAT_FUTURE_OPD(){
        try {
            JSONObject jsonObject_log = new JSONObject(json);
            pat_future_opd = jsonObject_log.getJSONArray(JSON_ARRAY_FUTURE_OPD);


            pat_future_opd_date = new String[pat_future_opd.length()];
            pat_future_opd_clinic = new String[pat_future_opd.length()];
            pat_future_opd_time = new String[pat_future_opd.length()];

            for(int i=0;i<pat_future_opd.length();i++){
                JSONObject jo_log = pat_future_opd.getJSONObject(i);
                pat_future_opd_date[i] = jo_log.optString(KEY_FUTURE_OPD_DATE);
                pat_future_opd_clinic[i] = jo_log.optString(KEY_FUTURE_OPD_CLINIC);
                pat_future_opd_time[i] = jo_log.optString(KEY_FUTURE_OPD_TIME);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
