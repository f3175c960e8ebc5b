package com.mg.pandaloan.server.result;

/**
 * Products of a category or rank list: the same answer as the loans tab's (data.recommendProducts).
 */
public class ListLoanResult extends OptionalProductsResult {
}
