/*
 * Keeps Uploader17's whole upload behaviour unchanged and adds no members.
 */
package com.fenvodex.ipsearch.uploaders;

public class Uploader22 extends Uploader17
{
}
