// Stand-in for the Baidu location SDK's address: the parts and their joined text.
package com.baidu.location;

public class Address {
    /**
     * These fields are package-private here, so only classes in com.baidu.location can read them;
     * in the Baidu SDK they are public.
     */
    final String country, province, city, district, street, streetNumber;
    /** 各部分依次相连（已含在前文中的部分不再重复），没有任何部分时为 null */
    final String address;

    private Address(Builder b) {
        country = b.country;
        province = b.province;
        city = b.city;
        district = b.district;
        street = b.street;
        streetNumber = b.streetNumber;
        StringBuilder sb = new StringBuilder();
        for (String part : new String[]{country, province, city, district, street, streetNumber}) {
            if (part != null && sb.indexOf(part) < 0) {
                sb.append(part);
            }
        }
        address = sb.length() == 0 ? null : sb.toString();
    }

    public static class Builder {
        private String country, province, city, district, street, streetNumber;

        public Builder country(String country) {
            this.country = country;
            return this;
        }

        public Builder province(String province) {
            this.province = province;
            return this;
        }

        public Builder city(String city) {
            this.city = city;
            return this;
        }

        public Builder district(String district) {
            this.district = district;
            return this;
        }

        public Builder street(String street) {
            this.street = street;
            return this;
        }

        public Builder streetNumber(String streetNumber) {
            this.streetNumber = streetNumber;
            return this;
        }

        public Address build() {
            return new Address(this);
        }
    }
}
