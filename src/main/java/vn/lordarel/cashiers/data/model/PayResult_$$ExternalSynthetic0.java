/*
 * Declares an empty public class with no members beyond the default constructor.
 */
package vn.lordarel.cashiers.data.model;

public class PayResult_$$ExternalSynthetic0 {}
