/*
 * Detail reply for a house that adds address, location, rules, house types, detail facts, odds,
 * goals, a gallery and several text fields to HouseBean. The nested static classes are plain
 * holders with public fields and no accessors, so callers read their fields directly.
 */
package com.raldenia.tuike.bean;

import java.util.List;

public class HouseDetailBean extends HouseBean {

    private String address;

    /**
     * Null until set; once set, its coordinates read 0.0 for any value not filled in.
     */
    private Location location;

    private Rule rule;

    private List<HouseType> housetype;

    private Detail detail;

    private Odds odds;

    private Goal goal;

    private String skill;

    private String stand;

    private String service;

    /**
     * The field is named isCollect, while its accessors are isCollect() and setCollect(), the
     * usual boolean bean pattern.
     */
    private boolean isCollect;

    private List<Gallery> gallery;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public Rule getRule() {
        return rule;
    }

    public void setRule(Rule rule) {
        this.rule = rule;
    }

    public List<HouseType> getHousetype() {
        return housetype;
    }

    public void setHousetype(List<HouseType> housetype) {
        this.housetype = housetype;
    }

    public Detail getDetail() {
        return detail;
    }

    public void setDetail(Detail detail) {
        this.detail = detail;
    }

    public Odds getOdds() {
        return odds;
    }

    public void setOdds(Odds odds) {
        this.odds = odds;
    }

    public Goal getGoal() {
        return goal;
    }

    public void setGoal(Goal goal) {
        this.goal = goal;
    }

    public String getSkill() {
        return skill;
    }

    public void setSkill(String skill) {
        this.skill = skill;
    }

    public String getStand() {
        return stand;
    }

    public void setStand(String stand) {
        this.stand = stand;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public boolean isCollect() {
        return isCollect;
    }

    public void setCollect(boolean collect) {
        isCollect = collect;
    }

    public List<Gallery> getGallery() {
        return gallery;
    }

    public void setGallery(List<Gallery> gallery) {
        this.gallery = gallery;
    }

    /**
     * An image and caption pair for the gallery list; HouseType below has the same two fields in
     * the other order.
     */
    public static class Gallery {
        public String img;
        public String text;
    }

    /**
     * Coordinates are doubles, so an unset one reads 0.0 rather than null, and a zero pair looks
     * the same as a missing one.
     */
    public static class Location {
        public double longitude;
        public double latitude;
    }

    public static class Rule {
        public String discounts;
        public String rebate;
    }

    public static class HouseType {
        public String text;
        public String img;
    }

    /**
     * Every detail value is kept as a String, so values such as acreage or propertyPrice must be
     * parsed by whoever needs them as numbers.
     */
    public static class Detail {
        public String carnum;
        public String acreage;
        public String total;
        public String propertyCom;
        public String openTime;
        public String company;
        public String propertyType;
        public String greensize;
        public String buildingType;
        public String propertyPrice;
        public String fit;
        public String areasize;
    }

    public static class Odds {
        public String priceOdds;
        public String lifeOdds;
        public String schoolOdds;
        public String areaOdds;
        public String projectOdds;
    }

    /**
     * Goal values are Strings as well; none of the nested classes validate or convert what they
     * hold.
     */
    public static class Goal {
        public String budget;
        public String use;
        public String homegoal;
        public String age;
        public String lifearea;
        public String workarea;
    }
}
