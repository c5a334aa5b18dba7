/*
 * Picker item built in code rather than parsed, which is why two constructors exist; the
 * two-argument one leaves businessField null.
 */
package com.lenovo.weart.bean;

import com.contrarywind.interfaces.IPickerViewData;

/**
 * 作品类型选择器的一项（由字典 one 及其 children 生成）：编码、名称和属性（"2" 长×宽，"3" 长×宽×高）。
 */
public class ChoseTypeModel implements IPickerViewData {
    private String valueCode;
    private String valueName;
    private String businessField;

    public ChoseTypeModel(String valueCode, String valueName) {
        this.valueCode = valueCode;
        this.valueName = valueName;
    }

    public ChoseTypeModel(String valueCode, String valueName, String businessField) {
        // Delegates so that code and name are set in one place before businessField is added.
        this(valueCode, valueName);
        this.businessField = businessField;
    }

    public String getValueCode() {
        return valueCode;
    }

    public String getValueName() {
        return valueName;
    }

    public String getBusinessField() {
        return businessField;
    }

    @Override
    public String getPickerViewText() {
        return valueName;
    }
}
