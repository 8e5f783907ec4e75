// Stands in for FGM's gender.
package com.wildfire.api;

public enum Gender {
    FEMALE, MALE
}
