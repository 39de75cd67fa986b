/*
 * Models one field of a custom form, with its type code, length limit, required flag, option
 * strings and current value. The two init methods turn the formValue option strings into
 * chooseDataList entries that carry a selected flag. initDefaultSelectData marks options from
 * selectDefault, and initSelectedData marks them from the stored value, which for multi-select is
 * JSON text.
 */
package io.lite.pos.native_plugin.data;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义表单数据
 *
 */
public class CustomAppointmentData {
    private String formName; //表单类型名称       
    /**
     * The selection logic below acts only on type 6 (single choice) and type 7 (multiple choice).
     */
    private int formType;//下拉选择 控件类型  (0文本框、1数字、3邮箱、4电话、5身份证、6下拉框、7多选框、8图片)
    private int maxLength; //最大长度，数字和文本类型传
    private boolean isMust; //是否必填
    private String selectDefault; //下拉框，默认值
    private ArrayList<String> formValue;//下拉选择 formtype为6 -7的时候使用
    /**
     * chooseDataList is rebuilt from formValue by either init method. Each call replaces the list,
     * so earlier selections on it are lost.
     */
    private ArrayList<CustomChooseData> chooseDataList;//下拉选择 formtype为6 -7的时候使用
    private Object value; //值
    public String getFormName() {
        return formName;
    }

    public void setFormName(String formName) {
        this.formName = formName;
    }

    public int getFormType() {
        return formType;
    }

    public void setFormType(int formType) {
        this.formType = formType;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public boolean isMust() {
        return isMust;
    }

    public void setMust(boolean must) {
        isMust = must;
    }

    public String getSelectDefault() {
        return selectDefault;
    }

    public void setSelectDefault(String selectDefault) {
        this.selectDefault = selectDefault;
    }

    public ArrayList<String> getFormValue() {
        return formValue;
    }

    public void setFormValue(ArrayList<String> formValue) {
        this.formValue = formValue;
    }

    public ArrayList<CustomChooseData> getChooseDataList() {
        return chooseDataList;
    }

    public void setChooseDataList(ArrayList<CustomChooseData> chooseDataList) {
        this.chooseDataList = chooseDataList;
    }

    /**
     * Builds one CustomChooseData per option and, for type 6 only, marks every option equal to
     * selectDefault. selectDefault must be non-null for type 6, since equals is called on it. If
     * formValue is null or empty, chooseDataList is left unchanged.
     */
    public void initDefaultSelectData(){
        if (formValue!=null && formValue.size()>0){
            chooseDataList = new ArrayList<>();
            for (String item:formValue) {
                CustomChooseData data = new CustomChooseData();
                data.setValue(item);
                if (formType==6&&selectDefault.equals(item)){
                    data.setSelected(true);
                }
                chooseDataList.add(data);
            }
        }
   }

    /**
     * Rebuilds the options and marks them from value. For type 6, value.toString() is compared
     * with each option. For type 7, value's text is parsed with fastjson as a JSON array of
     * strings. For example, options [a,b,c] with value ["a","c"] mark a and c. For types 6 and 7,
     * value must be non-null. Other types get the list with nothing selected.
     */
    public void initSelectedData(){
        if (formValue!=null && formValue.size()>0){
            chooseDataList = new ArrayList<>();
            List<String> multiList=null;
            if (formType==7){
                multiList = JSON.parseArray(value.toString(),String.class);
            }
            for (String item:formValue) {
                CustomChooseData data = new CustomChooseData();
                data.setValue(item);
                if (formType==6){
                    if (item.equals(value.toString())){
                        data.setSelected(true);
                    }
                }else if (formType==7){
                    // Each option is checked against every parsed entry, so duplicates in the
                    // parsed list still mark the option only once.
                    if (multiList!=null){
                        for (String selected:multiList) {
                            if (selected.equals(item)){
                                data.setSelected(true);
                            }
                        }
                    }
                }
                chooseDataList.add(data);
            }
        }
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }
}
