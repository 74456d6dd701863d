package com.et.common.business.imp;
