package com.dorvezo.abroad.ui.fragment;

/**
 * 章节订阅记录 (type "0"): the same list as MonthRecordFragment, for another record type.
 */
public class WeekRecordFragment extends MonthRecordFragment {

    @Override
    protected String recordType() {
        return "0";
    }
}
