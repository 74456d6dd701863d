package com.et.common.business;
