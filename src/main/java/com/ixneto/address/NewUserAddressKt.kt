package com.ixneto.address

// Valid when the name or the street address is filled in, the pincode has 6 digits and the mobile number 10.
fun NewUserAddress.validate(): Boolean =
        !(userName.isBlank() && userAddress.isBlank()) && userPincode.toString().length == 6 && userMobileNumber.toString().length == 10
