package com.cyriren.productList

import org.kodein.di.TypeReference

//#################################### ProductListViewModelFactory Code starts here ###############################

class ProductListViewModelFactoryType: TypeReference<ProductListViewModelFactory>()
