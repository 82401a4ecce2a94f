package com.drabenex.xmediator.mediation.facebook
