/*
 * Gson model of the stored region tree, where nesting depth is encoded by the class chain
 * DistrictsBeanXXX, DistrictsBeanXX, DistrictsBeanX, DistrictsBean, each holding the next level in
 * its own districts list. The three lower levels extend AreaBean, so a list of any of them can
 * feed a picker directly, and a picked item yields its adcode and name.
 */
package com.lenovo.weart.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * 行政区划（GET common/gaoDeDistricts，存于 SP "city_json"）：data.districts[0] 是国家，其下省、市、区县。
 * 选择器里显示各级的 name。
 */
public class AllCityBean {
    /**
     * Null if the JSON has no data object, since Gson leaves absent fields unset.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /** 一级区划：编码和名称。 */
    public static class AreaBean implements IPickerViewData {
        private String citycode;
        private String adcode;
        private String name;
        private String level;

        /**
         * Needed by DistrictsBeanXX, whose implicit constructor calls it.
         */
        AreaBean() {
        }

        /**
         * Four-field constructor used by the city and county constructors to build entries in
         * code.
         */
        AreaBean(String citycode, String adcode, String name, String level) {
            this.citycode = citycode;
            this.adcode = adcode;
            this.name = name;
            this.level = level;
        }

        public String getAdcode() {
            return adcode;
        }

        public String getName() {
            return name;
        }

        @Override
        public String getPickerViewText() {
            return name;
        }
    }

    public static class DataBean {
        private List<DistrictsBeanXXX> districts;

        public List<DistrictsBeanXXX> getDistricts() {
            return districts;
        }

        /** 国家。 */
        public static class DistrictsBeanXXX {
            private List<DistrictsBeanXX> districts;

            public List<DistrictsBeanXX> getDistricts() {
                return districts;
            }

            /** 省。 */
            public static class DistrictsBeanXX extends AreaBean {
                private List<DistrictsBeanX> districts;

                public List<DistrictsBeanX> getDistricts() {
                    return districts;
                }

                /** 市。 */
                public static class DistrictsBeanX extends AreaBean {
                    /**
                     * Each level keeps its children in a field named districts, matching the same
                     * JSON key at every depth.
                     */
                    private List<DistrictsBean> districts;

                    public DistrictsBeanX(String citycode, String adcode, String name, String level, List<DistrictsBean> districts) {
                        super(citycode, adcode, name, level);
                        this.districts = districts;
                    }

                    public List<DistrictsBean> getDistricts() {
                        return districts;
                    }

                    /** 区县。 */
                    public static class DistrictsBean extends AreaBean {
                        /**
                         * Counties declare their own districts list of the same type, so any
                         * deeper level in the JSON is kept too.
                         */
                        private List<DistrictsBean> districts;

                        public DistrictsBean(String citycode, String adcode, String name, String level, List<DistrictsBean> districts) {
                            super(citycode, adcode, name, level);
                            this.districts = districts;
                        }
                    }
                }
            }
        }
    }
}
