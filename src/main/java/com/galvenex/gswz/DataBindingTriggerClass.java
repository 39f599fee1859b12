package com.galvenex.gswz;

/**
 * Trigger for the Data Binding generator.
 */
public class DataBindingTriggerClass {
}
