package com.et.module.listener;

import com.et.common.business.BusinessInterface;

import java.util.Map;

/**
 * Submit callback that carries raw request params, a business handler and an int argument whose
 * meaning each caller sets.
 */
public interface SubmintListener {
	void onSubmitListener(Map params, BusinessInterface b, int i);
}
