package com.zenbenex.qqyybfq.bean;

/**
 * One travel expense: its type label, the amount (stored negative for an expense) and the date as
 * "yyyy.MM.dd". id is the row id CostRepository gives it, 0 until it is stored.
 */
public class CostRecord {
    long id;
    private final String type;
    private final double amount;
    private final String date;

    public CostRecord(String type, double amount, String date) {
        this.type = type;
        this.amount = amount;
        this.date = date;
    }

    public String getType() {
        return type;
    }

    public double getAmount() {
        return amount;
    }

    public String getDate() {
        return date;
    }
}
