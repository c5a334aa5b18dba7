/*
 * Gson model of the stored dictionary JSON: each list in DataBean is one category, and every item
 * extends ValueBean, so any list can back a picker that shows the name while code keeps the value
 * code. oneBean adds a businessField and a child list, and each child has a mutable isselect flag.
 */
package com.lenovo.weart.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * 字典接口（GET common/dictionary，存于 SP "all_json"）的数据：one 作品类型（含子类型），two 职业，
 * three 认证职业，four 服务范围，six 资质，seven 项目类型。选择器里显示各项的 valueName。
 */
public class AllCommonModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * 一个字典项：编码和名称。
     */
    public static class ValueBean implements IPickerViewData {
        /**
         * Identifies the item; valueName is the display text that getPickerViewText returns.
         */
        private String valueCode;
        private String valueName;

        public String getValueCode() {
            return valueCode;
        }

        public String getValueName() {
            return valueName;
        }

        @Override
        public String getPickerViewText() {
            return valueName;
        }
    }

    public static class DataBean {
        private List<oneBean> one;
        private List<twoBean> two;
        private List<threeBean> three;
        private List<fourBean> four;
        /**
         * The JSON key is six even though the element type is six6Bean; Gson matches on the field
         * name, not the class name.
         */
        private List<six6Bean> six;
        private List<sevenBean> seven;

        public List<oneBean> getOne() {
            return one;
        }

        public List<twoBean> getTwo() {
            return two;
        }

        public List<threeBean> getThree() {
            return three;
        }

        public List<fourBean> getFour() {
            return four;
        }

        public List<six6Bean> getSix() {
            return six;
        }

        public List<sevenBean> getSeven() {
            return seven;
        }

        /**
         * 作品类型，businessField "2" 为平面（长×宽），"3" 带高。
         */
        public static class oneBean extends ValueBean {
            private String businessField;
            private List<ChildrenBean> children;

            public String getBusinessField() {
                return businessField;
            }

            public List<ChildrenBean> getChildren() {
                return children;
            }

            public static class ChildrenBean extends ValueBean {
                /**
                 * Each child is read with its own businessField, independent of its parent's.
                 */
                private String businessField;
                /**
                 * False when the JSON omits it; setIsselect changes it on this object only, and
                 * nothing here writes it back to the stored JSON.
                 */
                private boolean isselect;

                public String getBusinessField() {
                    return businessField;
                }

                public boolean isIsselect() {
                    return isselect;
                }

                public void setIsselect(boolean isselect) {
                    this.isselect = isselect;
                }
            }
        }

        /**
         * The empty subclasses only give each list its own element type; all fields come from
         * ValueBean.
         */
        public static class twoBean extends ValueBean {
        }

        public static class threeBean extends ValueBean {
        }

        public static class fourBean extends ValueBean {
        }

        public static class six6Bean extends ValueBean {
        }

        public static class sevenBean extends ValueBean {
        }
    }
}
