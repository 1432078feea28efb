package com.cyriren.productList

import com.cyriren.sellerlist.SellerListViewModelFactory

import org.kodein.di.TypeReference

//#################################### SellerListViewModelFactory Code starts here ###############################

class SellerListViewModelFactoryType: TypeReference<SellerListViewModelFactory>()
