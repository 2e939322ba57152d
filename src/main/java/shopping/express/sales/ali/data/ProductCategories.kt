/*
 * Lists the product categories the app shows, each entry pairing an integer code with a drawable
 * resource and a string resource from R. Nothing here looks an entry up by its code, so any such
 * lookup has to scan values(), which returns entries in the declaration order below. Adding a
 * category means adding both resources, or the R references will not compile.
 */
package shopping.express.sales.ali.data

import java.io.Serializable

import shopping.express.sales.ali.R

/**
 * value is the entry's integer code, resource is a drawable id and named is a string id; being
 * Serializable lets an entry be stored wherever java.io.Serializable is required, such as a
 * Bundle.
 */
enum class ProductCategories(val value: Int, val resource: Int, val named:Int) : Serializable {
    AutomobilesAndMotorcycles(34, R.drawable.automobiles_and_motorcycles, R.string.Category_Automobiles_Motorcycles),
    BeautyAndHealth(66, R.drawable.beauty_and_health, R.string.Category_Beauty_Health),
    /**
     * Codes are neither contiguous nor sorted (66 comes before 200000345 here), so they cannot
     * serve as array indexes the way ordinal can.
     */
    WomenClothes(200000345, R.drawable.image_women_clothes,R.string.Category_Women_Clothes),
    MenClothes(200000343, R.drawable.image_men_clothes,R.string.Category_Men_Clothes),
    ComputerAndOffice(7, R.drawable.computer_and_office, R.string.Category_Computer_Office),
    HomeImprovement(13, R.drawable.home_improvement, R.string.Category_Home_Improvement),
    ConsumerElectronics(44, R.drawable.consumer_electronics, R.string.Category_Consumer_Electronics ),
    ElectricalEquipmentAndSupplies(5, R.drawable.electrical_equipment_and_supplies, R.string.Category_Electrical_Equipment),
    Furniture(1503, R.drawable.furniture, R.string.Category_Furniture),
    Hardware(42, R.drawable.hardware, R.string.Category_Hardware),
    HomeAppliance(6, R.drawable.home_appliance, R.string.Category_Home_Appliances),
    JewelryAndAccessories(36, R.drawable.jewelry_and_accessories, R.string.Category_Jewelry_Accessories),
    LightsAndLighting(39, R.drawable.lights_and_lighting, R.string.Category_Lights_Lighting),
    LuggageAndBags(1524, R.drawable.luggage_and_bags, R.string.Category_Luggage_Bags),
    MotherAndKids(1501, R.drawable.mother_and_kids, R.string.Category_Mother_Kids),
    OfficeAndSchoolSupplies(21, R.drawable.office_and_school_supplies, R.string.Category_Office_School),
    SecurityAndProtection(30, R.drawable.security_and_protection, R.string.Category_Security_Protection),
    Shoes(322, R.drawable.shoes, R.string.Category_Shoes),
    SportsAndEntertaiment(18, R.drawable.sports_and_entertaiment, R.string.Category_Sports_Entertainment ),
    Tools(1420, R.drawable.tools, R.string.Category_Tools),
    ToysAndHobbies(26, R.drawable.toys_and_hobbies, R.string.Category_Toys_Hobbies),
    Watches(1511, R.drawable.watches, R.string.Category_Watches),
    WeddingsAndEvents(320, R.drawable.weddings_and_events, R.string.Category_Weddings_Events)
}
