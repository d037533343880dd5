package com.nordetix.livewp.bean;

/**
 * Base of the program attribute beans read from an effect's JSON.
 */
public class AttrBase {
}
