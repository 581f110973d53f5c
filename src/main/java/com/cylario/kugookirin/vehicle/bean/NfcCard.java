package com.cylario.kugookirin.vehicle.bean;

/**
 * An NFC card bound to the vehicle, known by the id (proof) the vehicle reports for it.
 */
public class NfcCard {
    private final String proof;
    private String name;

    public NfcCard(String proof) {
        this.proof = proof;
    }

    public String getProof() {
        return proof;
    }

    /** The card's name, or null when it has none. */
    public String getName() {
        return name;
    }
}
