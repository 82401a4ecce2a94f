package com.drabenex.xmediator.core.domain.adprovider.adrepository
